/*
 * Builds a block item for one charge and fills its tooltip at render time from the ChargeSpec it
 * was constructed with, the Charges disabled check and the config radius limit. Nothing is cached,
 * so the tooltip follows config changes without rebuilding the item.
 */
package io.github.dalrerix.item;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;
import io.github.dalrerix.config.DalreRixConfig;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

/**
 * Block item with charge-specific tooltips: the spec line, a disabled warning, and an
 * effective-radius readout when the config clamps the designed radius.
 */
public class ChargeBlockItem extends BlockItem {
    /**
     * Set once in the constructor. The tooltip and any caller of spec() both read this same
     * instance.
     */
    private final ChargeSpec spec;

    public ChargeBlockItem(Block block, ChargeSpec spec, Properties properties) {
        super(block, properties);
        this.spec = spec;
    }

    public ChargeSpec spec() {
        return spec;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
        lines.accept(Component.translatable(spec.specKey()).withStyle(ChatFormatting.GRAY));
        if (Charges.isDisabled(spec)) {
            lines.accept(Component.translatable("message.dalrerix.charge_disabled")
                    .withStyle(ChatFormatting.RED));
        }
        // The comparison uses the rounded designed radius, so a fractional radius that the config
        // does not actually limit adds no line. For example, a designed 12.0 limited to 8 gives 8
        // < 12, and "effective 8" is shown in yellow.
        int effective = DalreRixConfig.clampRadius(spec.radius());
        if (effective < Math.round(spec.radius())) {
            lines.accept(Component.translatable("analyzer.dalrerix.effective_radius", effective)
                    .withStyle(ChatFormatting.YELLOW));
        }
    }
}
