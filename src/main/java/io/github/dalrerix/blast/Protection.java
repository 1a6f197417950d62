package io.github.dalrerix.blast;

import io.github.dalrerix.config.DalreRixConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jspecify.annotations.Nullable;

/** The server's protection rules, checked before any charge breaks or moves a block. */
public final class Protection {

    private Protection() {
    }

    /**
     * False when the {@code protection} config spares the block: a block entity, a resistance at
     * or above the ceiling, mobGriefing off for an ownerless blast, or a cancelled break event for
     * the owner.
     */
    public static boolean mayBreak(ServerLevel level, BlockPos pos, BlockState state,
                                   @Nullable Player owner, KineticExplosion explosion) {
        if (DalreRixConfig.PROTECT_BLOCK_ENTITIES.get() && state.hasBlockEntity()) {
            return false;
        }
        if (state.getExplosionResistance(level, pos, explosion) >= DalreRixConfig.RESISTANCE_CEILING.get().floatValue()) {
            return false;
        }
        if (owner == null) {
            return !DalreRixConfig.RESPECT_MOB_GRIEFING.get()
                    || level.getGameRules().get(GameRules.MOB_GRIEFING);
        }
        if (DalreRixConfig.RESPECT_PROTECTION.get()) {
            // Callers may pass a reused mutable cursor, so the event gets its own copy.
            BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos.immutable(), state, owner);
            return !NeoForge.EVENT_BUS.post(event).isCanceled();
        }
        return true;
    }
}
