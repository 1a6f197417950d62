/*
 * Primes every KineticTntBlock inside a sphere of reach around the charge, with a fuse that grows
 * with distance, and shortens the fuses of nearby primed charges. Each relay passes chainDepth + 1
 * onward. Once that depth goes past the configured maximum, the effect does nothing at all, which
 * is what stops an endless chain.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;
import io.github.dalrerix.config.DalreRixConfig;
import io.github.dalrerix.entity.KineticPrimedTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Ignites every other kinetic charge within reach (and in-flight primed charges), with shorter
 * fuses — hit one and the whole network goes in a rolling chain.
 */
public record RelayEffect(int reach, int spacingTicks) implements ChargeEffect {

    @Override
    public void apply(Detonation d) {
        int nextDepth = d.chainDepth() + 1;
        // The check comes before any scanning, so a chain at its depth limit costs nothing.
        if (nextDepth > DalreRixConfig.MAX_CHAIN_DEPTH.get()) {
            return;
        }
        ServerLevel level = d.level();
        BlockPos origin = d.pos();
        // The scan radius is capped by the configured maximum radius, whatever reach is.
        int r = Math.min(reach, DalreRixConfig.MAX_RADIUS.get());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    int dist2 = x * x + y * y + z * z;
                    if (dist2 > r * r) {
                        continue;
                    }
                    cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    if (!level.isLoaded(cursor)) {
                        continue;
                    }
                    BlockState state = level.getBlockState(cursor);
                    if (!(state.getBlock() instanceof KineticTntBlock other)) {
                        continue;
                    }
                    // Closer charges catch faster.
                    int delay = 2 + (int) (Math.sqrt(dist2) * spacingTicks);
                    // The cursor keeps moving, so prime and removeBlock receive a fixed copy of
                    // the position.
                    BlockPos found = cursor.immutable();
                    // The block is removed only if prime reports success. A charge that fails to
                    // prime stays in place.
                    if (other.prime(level, found, d.owner(), nextDepth, delay)) {
                        level.removeBlock(found, false);
                    }
                }
            }
        }

        // Also rile up any charges already flying around as entities.
        AABB box = AABB.ofSize(d.center(), r * 2.0, r * 2.0, r * 2.0);
        for (Entity e : level.getEntities(null, box)) {
            // Only charges from shallower depths are hurried. Their fuse is cut to at most 6
            // ticks, and a fuse already below 6 is kept.
            if (e instanceof KineticPrimedTnt tnt && tnt.chainDepth() < nextDepth) {
                tnt.setFuse(Math.min(tnt.getFuse(), 6));
            }
        }
    }
}
