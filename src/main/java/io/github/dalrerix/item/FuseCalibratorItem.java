/*
 * Keeps a fuse length in ticks on the item stack through the FUSE_TICKS data component and steps
 * it through a fixed preset list on each right-click. The server side of use reads the current
 * value with fuseOf, writes the next preset back, plays a click and shows the new value. The
 * static helpers let other code read the stored fuse from a stack, find a calibrator in a player's
 * hands and print ticks as seconds, at 20 ticks per second.
 */
package io.github.dalrerix.item;

import io.github.dalrerix.registry.ModComponents;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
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

import org.jspecify.annotations.Nullable;

/**
 * Carries a fuse length. Right-click cycles through the presets; the overlay tells the player
 * what's loaded.
 */
public class FuseCalibratorItem extends Item {
    /** Selectable presets in ticks: 0.5 s, 1 s, 2 s, 4 s, 8 s, 15 s. */
    public static final List<Integer> PRESETS = List.of(10, 20, 40, 80, 160, 300);

    public FuseCalibratorItem(Properties properties) {
        super(properties);
    }

    /** Fuse a calibrator currently carries (default when it has never been set). */
    public static int fuseOf(ItemStack stack) {
        // The component is absent until the first right-click, so the default of 80 ticks (4 s)
        // applies. Because 80 is itself a preset, the first click moves to 160.
        Integer ticks = stack.get(ModComponents.FUSE_TICKS.get());
        return ticks != null ? ticks : 80;
    }

    /** The calibrator a player is holding, if any (main hand first). */
    public static @Nullable ItemStack heldBy(Player player) {
        ItemStack main = player.getMainHandItem();
        // The main hand is checked before the offhand, so a player holding two calibrators gets
        // the main-hand stack.
        if (main.getItem() instanceof FuseCalibratorItem) return main;
        ItemStack off = player.getOffhandItem();
        if (off.getItem() instanceof FuseCalibratorItem) return off;
        // Null when neither hand holds a calibrator, so callers must check before reading the
        // fuse.
        return null;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server changes the stack and sends feedback. Both sides return SUCCESS.
        if (!level.isClientSide()) {
            int current = fuseOf(stack);
            // indexOf gives -1 for a value outside PRESETS, such as 100 set elsewhere, and (-1 +
            // 1) % 6 = 0 falls back to 10. From 300, at index 5, (5 + 1) % 6 wraps back to 10.
            int idx = PRESETS.indexOf(current);
            int next = PRESETS.get((idx + 1) % PRESETS.size());
            stack.set(ModComponents.FUSE_TICKS.get(), next);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.LEVER_CLICK, SoundSource.PLAYERS, 0.7f, 1.4f);
            // Passes both ticks and seconds to the message, e.g. 160 and 8.0.
            player.sendOverlayMessage(Component.translatable("message.dalrerix.fuse_set",
                    next, next / 20f).withStyle(ChatFormatting.GOLD));
        }
        return InteractionResult.SUCCESS;
    }

    public static String formatFuse(int ticks) {
        // For example, 30 ticks becomes "1.5s (30t)".
        return String.format("%.1fs (%dt)", ticks / 20f, ticks);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
        lines.accept(Component.translatable("tooltip.dalrerix.calibrator")
                .withStyle(ChatFormatting.GRAY));
        int current = fuseOf(stack);
        // Reuses the overlay message key, so the tooltip and the right-click feedback show the
        // fuse the same way.
        lines.accept(Component.translatable("message.dalrerix.fuse_set", current, current / 20f)
                .withStyle(ChatFormatting.GOLD));
    }
}
