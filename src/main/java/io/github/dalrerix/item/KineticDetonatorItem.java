/*
 * On the server, a right-click collects the KineticPrimedTnt entities in a box around the player
 * and calls detonate on each one that qualifies. It then reports how many fired with a sound pitch
 * and an overlay message. A normal click fires only charges whose spec uses FuseMode.REMOTE;
 * sneaking fires every one found. The client side only returns SUCCESS.
 */
package io.github.dalrerix.item;

import io.github.dalrerix.charge.FuseMode;
import io.github.dalrerix.entity.KineticPrimedTnt;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Remote trigger. Right-click detonates remote-fused charges within range; shift-right-click
 * sets off every primed charge within the same range.
 */
public class KineticDetonatorItem extends Item {
    /**
     * Added to each side of the player's bounding box, which makes a cube about 96 blocks across
     * rather than a sphere. Its corners therefore reach about 83 blocks away (48 × √3).
     */
    private static final double RANGE = 48.0;

    public KineticDetonatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel serverLevel) {
            // Sneaking is read once, when the click happens, and the same choice applies to every
            // charge in the box.
            boolean panicAll = player.isShiftKeyDown();
            AABB box = player.getBoundingBox().inflate(RANGE);
            List<KineticPrimedTnt> live = serverLevel.getEntitiesOfClass(KineticPrimedTnt.class, box);
            // Counts only the charges actually detonated. The sound drops from pitch 1.4 to 0.8
            // when the count stays at 0.
            int fired = 0;
            for (KineticPrimedTnt charge : live) {
                if (panicAll || charge.spec().fuseMode() == FuseMode.REMOTE) {
                    charge.detonate();
                    fired++;
                }
            }
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.LEVER_CLICK, SoundSource.PLAYERS, 0.8f, fired > 0 ? 1.4f : 0.8f);
            // Sent even when nothing fired, in gray, so the player learns the click found no
            // charges.
            player.sendOverlayMessage(Component.translatable("message.dalrerix.remote_triggered", fired)
                    .withStyle(fired > 0 ? ChatFormatting.GOLD : ChatFormatting.GRAY));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
        lines.accept(Component.translatable("tooltip.dalrerix.detonator")
                .withStyle(ChatFormatting.GRAY));
    }
}
