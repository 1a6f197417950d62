/*
 * Moves up to maxBlocks random blocks from inside the blast cube to random empty spots near where
 * each one was taken from, then teleports every entity in the area by a random offset. Block
 * positions are sampled at random rather than scanned, so the result differs on each detonation.
 * Candidate blocks pass through Protection.mayBreak with the owner and a KineticExplosion built
 * from the same detonation, and that check happens before a destination is chosen. A sound and a
 * portal particle burst at the charge finish the effect.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.blast.KineticExplosion;
import io.github.dalrerix.blast.Protection;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Pulls blocks out of the radius and scatters them to random nearby spots. */
public record EnderShuffleEffect(int maxBlocks, int scatter) implements ChargeEffect {

    /**
     * UPDATE_CLIENTS sends the change to players. Without UPDATE_NEIGHBORS, neighbouring blocks
     * get no notification from these writes.
     */
    private static final int FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    @Override
    public void apply(Detonation d) {
        ServerLevel level = d.level();
        RandomSource rng = level.getRandom();
        // A non-player owner becomes null before it reaches Protection.mayBreak.
        Player owner = d.owner() instanceof Player p ? p : null;
        KineticExplosion blast = KineticExplosion.of(d);
        int radius = d.radius();
        int moved = 0;
        // Attempts are capped at eight per wanted block, so misses cannot loop forever. With
        // maxBlocks 10 the loop makes at most 80 tries, and it stops early once 10 blocks have
        // moved.
        for (int i = 0; i < maxBlocks * 8 && moved < maxBlocks; i++) {
            // Each axis offset ranges from -radius to radius. With radius 3, nextInt(7) - 3 gives
            // -3 to 3.
            BlockPos from = d.pos().offset(
                    rng.nextInt(radius * 2 + 1) - radius,
                    rng.nextInt(radius * 2 + 1) - radius,
                    rng.nextInt(radius * 2 + 1) - radius);
            if (!level.isLoaded(from)) {
                continue;
            }
            BlockState state = level.getBlockState(from);
            if (state.isAir() || !Protection.mayBreak(level, from, state, owner, blast)) {
                continue;
            }
            // The vertical spread is about half the horizontal one. With scatter 4 it is
            // nextInt(5) - 2, or -2 to 2. With scatter 5 it is nextInt(6) - 2, or -2 to 3, because
            // the integer halving skews odd values upward.
            BlockPos to = from.offset(
                    rng.nextInt(scatter * 2 + 1) - scatter,
                    rng.nextInt(scatter + 1) - scatter / 2,
                    rng.nextInt(scatter * 2 + 1) - scatter);
            // Requiring air at the destination means it can never be the source, since the source
            // is non-air. It also means no existing block is overwritten.
            if (!level.isLoaded(to) || !level.getBlockState(to).isAir()) {
                continue;
            }
            // The copy is written first and the source is cleared second, so the block state
            // exists in the world at every point. A block moved here can later be picked again as
            // a source.
            level.setBlock(to, state, FLAGS);
            level.setBlock(from, Blocks.AIR.defaultBlockState(), FLAGS);
            moved++;
        }

        // Every entity in the area gets warped around too.
        AABB box = AABB.ofSize(d.center(), radius * 2.0, radius * 2.0, radius * 2.0);
        // Offsets are up to half of scatter on each horizontal axis and a quarter of scatter
        // vertically. With scatter 8, that is ±4 horizontally and ±2 vertically.
        for (Entity e : level.getEntities(null, box)) {
            double x = e.getX() + (rng.nextDouble() - 0.5) * scatter;
            double y = e.getY() + (rng.nextDouble() - 0.5) * (scatter / 2.0);
            double z = e.getZ() + (rng.nextDouble() - 0.5) * scatter;
            e.teleportTo(x, y, z);
        }

        level.playSound(null, d.pos().getX(), d.pos().getY(), d.pos().getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 3.0F, 0.8F);
        level.sendParticles(ParticleTypes.PORTAL, d.center().x, d.center().y, d.center().z,
                100, radius * 0.5, radius * 0.5, radius * 0.5, 0.2);
    }
}
