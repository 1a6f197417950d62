/*
 * Throws up to maxBlocks random blocks near the charge into the air as falling block entities,
 * each with a small random sideways drift and an upward speed of at least lift. Each candidate
 * must be non-air, pass Protection.mayBreak, and have air directly above it.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.blast.KineticExplosion;
import io.github.dalrerix.blast.Protection;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Launches blocks in the radius into the air as falling blocks. */
public record UpdraftEffect(int maxBlocks, double lift) implements ChargeEffect {

    @Override
    public void apply(Detonation d) {
        ServerLevel level = d.level();
        RandomSource rng = level.getRandom();
        // A non-player owner is passed on as null.
        Player owner = d.owner() instanceof Player p ? p : null;
        KineticExplosion blast = KineticExplosion.of(d);
        int radius = d.radius();
        int launched = 0;
        // Attempts are capped at six per wanted block. With maxBlocks 5, there are at most 30
        // tries.
        for (int i = 0; i < maxBlocks * 6 && launched < maxBlocks; i++) {
            // The vertical offset is about half the horizontal one. With radius 4 it is -2 to 2,
            // and with radius 5 it is -2 to 3.
            BlockPos at = d.pos().offset(
                    rng.nextInt(radius * 2 + 1) - radius,
                    rng.nextInt(radius + 1) - radius / 2,
                    rng.nextInt(radius * 2 + 1) - radius);
            if (!level.isLoaded(at)) {
                continue;
            }
            BlockState state = level.getBlockState(at);
            if (state.isAir() || !Protection.mayBreak(level, at, state, owner, blast)) {
                continue;
            }
            if (!level.getBlockState(at.above()).isAir()) {
                continue; // Only blocks with open air above get launched.
            }
            // FallingBlockEntity.fall swaps the block in the world for a falling entity that
            // carries the same state.
            FallingBlockEntity falling = FallingBlockEntity.fall(level, at, state);
            // Sideways speed is within ±0.15, and upward speed is lift plus up to 0.35.
            falling.setDeltaMovement(new Vec3(
                    (rng.nextDouble() - 0.5) * 0.3,
                    lift + rng.nextDouble() * 0.35,
                    (rng.nextDouble() - 0.5) * 0.3));
            // Falling blocks deal 2 damage per block fallen, capped at 12.
            falling.setHurtsEntities(2.0F, 12);
            launched++;
        }
    }
}
