/*
 * Stores a charge id on the stack in the SELECTED_CHARGE component and primes that charge as an
 * entity beside a clicked block face. selected turns the stored id back into a ChargeSpec, and
 * both the cycling in use and the priming in useOn start from it. On the server, useOn first
 * refuses disabled charges. For players without instabuild it then takes one matching block item
 * through consumeFromInventory before calling KineticPrimedTnt.prime, so a refused or unpaid click
 * primes nothing. Because of this order, a disabled charge never costs an item.
 */
package io.github.dalrerix.item;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;
import io.github.dalrerix.entity.KineticPrimedTnt;
import io.github.dalrerix.registry.ModBlocks;
import io.github.dalrerix.registry.ModComponents;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Wand that primes the selected charge on demand.
 * Right-click cycles the selected charge; right-click a block primes it against that face
 * (consuming one charge item from the inventory outside creative).
 */
public class SapperWandItem extends Item {
    public SapperWandItem(Properties properties) {
        super(properties);
    }

    public static ChargeSpec selected(ItemStack stack) {
        // A stack that has never been cycled has no id and falls back to Charges.DEMOLITION.
        String id = stack.get(ModComponents.SELECTED_CHARGE.get());
        return id == null ? Charges.DEMOLITION : Charges.byId(id);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            List<ChargeSpec> all = Charges.all();
            // The cycle order is the order of Charges.all(). An index of -1 becomes 0, and the
            // last entry wraps back to the first, e.g. index 4 of 5 gives (4 + 1) % 5 = 0.
            int index = all.indexOf(selected(stack));
            ChargeSpec next = all.get((index + 1) % all.size());
            stack.set(ModComponents.SELECTED_CHARGE.get(), next.id());
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.NOTE_BLOCK_BIT.value(), SoundSource.PLAYERS, 0.7f, 1.2f);
            player.sendOverlayMessage(Component.translatable("message.dalrerix.wand_selected",
                    Component.translatable(next.descriptionKey())).withStyle(ChatFormatting.GOLD));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // Checked before the side test, so both sides return PASS when there is no player.
        if (player == null) return InteractionResult.PASS;
        if (level instanceof ServerLevel serverLevel) {
            ChargeSpec spec = selected(context.getItemInHand());
            if (Charges.isDisabled(spec)) {
                player.sendOverlayMessage(Component.translatable("message.dalrerix.charge_disabled")
                        .withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            // Players with instabuild skip the item cost; everyone else must carry the selected
            // charge's block item.
            if (!player.getAbilities().instabuild) {
                if (!consumeFromInventory(player.getInventory(), spec)) {
                    player.sendOverlayMessage(Component.translatable("message.dalrerix.wand_empty")
                            .withStyle(ChatFormatting.RED));
                    return InteractionResult.FAIL;
                }
            }
            // The charge goes in the cell next to the clicked face, e.g. the top face of (10, 64,
            // 10) gives (10, 65, 10). It is centered horizontally at (10.5, 65, 10.5).
            BlockPos target = context.getClickedPos().relative(context.getClickedFace());
            // The player's horizontal facing is passed to prime along with the player as the
            // source.
            Direction facing = player.getDirection();
            KineticPrimedTnt.prime(serverLevel, spec, target.getX() + 0.5, target.getY(),
                    target.getZ() + 0.5, player, facing, 0, 0);
            level.playSound(null, target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5,
                    SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1f, 1f);
            // Emits a PRIME_FUSE game event at the target, so game-event listeners such as sculk
            // sensors can react.
            level.gameEvent(player, GameEvent.PRIME_FUSE, target);
            return InteractionResult.SUCCESS;
        }
        // The client does nothing and returns SUCCESS; the server does the checks and the priming.
        return InteractionResult.SUCCESS;
    }

    /**
     * Scans the slots in index order and takes one item from the first stack matching the block
     * item that ModBlocks gives for the spec. Returns false without changing anything when no slot
     * matches.
     */
    private static boolean consumeFromInventory(Inventory inv, ChargeSpec spec) {
        Item item = ModBlocks.itemOf(spec);
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(item)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
        lines.accept(Component.translatable("tooltip.dalrerix.sapper_wand")
                .withStyle(ChatFormatting.GRAY));
        ChargeSpec spec = selected(stack);
        // Uses the same message key as the cycling overlay, so the tooltip names the charge that
        // the next block click will prime.
        lines.accept(Component.translatable("message.dalrerix.wand_selected",
                Component.translatable(spec.descriptionKey())).withStyle(ChatFormatting.GOLD));
    }
}
