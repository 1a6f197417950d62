/*
 * Answers right-clicks with chat reports and changes no blocks or items. On the server, clicking
 * air lists the live DalreRixConfig values plus the blast queue length that BlastEngine keeps for
 * that level. Clicking a KineticTntBlock lists the block's ChargeSpec values beside the radius the
 * config actually allows. Each value line goes through line, which wraps it in a gray translatable
 * message, and booleans go through onOff to get colored on/off text. The fuse is printed with
 * FuseCalibratorItem.formatFuse, so this item and the calibrator show times alike.
 */
package io.github.dalrerix.item;

import io.github.dalrerix.blast.BlastEngine;
import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.config.DalreRixConfig;

import java.util.Locale;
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
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Read-only inspection tool. Right-click air: the mod's live configuration. Right-click a kinetic
 * charge block: that charge's numbers.
 */
public class KineticAnalyzerItem extends Item {
    public KineticAnalyzerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The pattern match supplies the ServerLevel that BlastEngine.forLevel needs, so the
        // queued count covers only the player's current level.
        if (level instanceof ServerLevel serverLevel) {
            player.sendSystemMessage(Component.translatable("analyzer.dalrerix.header")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
            line(player, "analyzer.dalrerix.max_radius", DalreRixConfig.MAX_RADIUS.get());
            line(player, "analyzer.dalrerix.budget", DalreRixConfig.BLOCKS_PER_TICK.get());
            line(player, "analyzer.dalrerix.queued", BlastEngine.forLevel(serverLevel).queuedBlasts());
            line(player, "analyzer.dalrerix.block_damage", onOff(DalreRixConfig.BLOCK_DAMAGE.get()));
            line(player, "analyzer.dalrerix.player_damage", onOff(DalreRixConfig.PLAYER_DAMAGE.get()));
            line(player, "analyzer.dalrerix.protection", onOff(DalreRixConfig.RESPECT_PROTECTION.get()));
            line(player, "analyzer.dalrerix.block_entities", onOff(DalreRixConfig.PROTECT_BLOCK_ENTITIES.get()));
            // The disabled-charge line appears only when at least one charge is disabled.
            int disabled = DalreRixConfig.disabledCharges().size();
            if (disabled > 0) {
                line(player, "analyzer.dalrerix.disabled", disabled);
            }
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 1.0f);
            return InteractionResult.SUCCESS;
        }
        // On the client nothing is sent or played; all output comes from the server call.
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // With no player there is no one to message. The client reads the block only to answer as the
        // server will: PASS on any block that is not a kinetic charge.
        if (player == null || context.getLevel().isClientSide()) {
            // The conditional applies to the whole || expression, so a null player yields SUCCESS
            // on any block, on either side.
            return player == null || context.getLevel().getBlockState(context.getClickedPos()).getBlock()
                    instanceof KineticTntBlock ? InteractionResult.SUCCESS : InteractionResult.PASS;
        }
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        if (state.getBlock() instanceof KineticTntBlock block) {
            ChargeSpec spec = block.spec();
            player.sendSystemMessage(Component.translatable(spec.descriptionKey())
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
            player.sendSystemMessage(Component.translatable(spec.specKey()).withStyle(ChatFormatting.GRAY));
            // The int cast drops the fraction, so a designed radius of 7.9 is listed as 7.
            line(player, "analyzer.dalrerix.designed_radius", (int) spec.radius());
            line(player, "analyzer.dalrerix.effective_radius", DalreRixConfig.clampRadius(spec.radius()));
            line(player, "analyzer.dalrerix.fuse", FuseCalibratorItem.formatFuse(spec.fuseTicks()));
            // The drops enum constant's name is lower-cased into a key, so a constant named X is
            // looked up as analyzer.dalrerix.drops.x. Locale.ROOT keeps that key the same whatever
            // the host locale.
            line(player, "analyzer.dalrerix.drops", Component.translatable(
                    "analyzer.dalrerix.drops." + spec.drops().name().toLowerCase(Locale.ROOT)));
            // Played at the clicked block with pitch 1.2, unlike the air report's 1.0, so the two
            // reports sound different.
            context.getLevel().playSound(null, context.getClickedPos(),
                    SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 1.2f);
            return InteractionResult.SUCCESS;
        }
        // PASS on ordinary blocks leaves the click to other handling, matching what the client
        // side returned.
        return InteractionResult.PASS;
    }

    /**
     * The value becomes a translation argument, so numbers, strings and Components all work.
     */
    private static void line(Player player, String key, Object value) {
        player.sendSystemMessage(Component.translatable(key, value).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Picks both the key and the color from the flag: green for on, red for off.
     */
    private static Component onOff(boolean value) {
        return Component.translatable(value ? "analyzer.dalrerix.on" : "analyzer.dalrerix.off")
                .withStyle(value ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
        // A fixed description only; the live numbers come from use and useOn.
        lines.accept(Component.translatable("tooltip.dalrerix.analyzer").withStyle(ChatFormatting.GRAY));
    }
}
