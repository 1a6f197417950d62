/*
 * Spawns the requested number of lightning bolts at random columns within the blast radius of the
 * charge. Each bolt lands on the top motion-blocking surface of its column, and can be made
 * visual-only so it does not ignite or damage.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Calls down lightning: random strikes within the blast radius. */
public record LightningEffect(int strikes, boolean visualOnly) implements ChargeEffect {

    @Override
    public void apply(Detonation d) {
        ServerLevel level = d.level();
        RandomSource rng = level.getRandom();
        // The reach is clamped to at least 1, so a zero-radius detonation still scatters bolts
        // over -1 to 1.
        int reach = Math.max(1, d.radius());
        for (int i = 0; i < strikes; i++) {
            int x = d.pos().getX() + rng.nextInt(reach * 2 + 1) - reach;
            int z = d.pos().getZ() + rng.nextInt(reach * 2 + 1) - reach;
            // The Y of 0 is only a placeholder. The heightmap lookup returns the surface position
            // for that column.
            BlockPos ground = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
            LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
            // Creation can return null. In that case the strike is skipped, but it still counts
            // toward strikes.
            if (bolt != null) {
                // Bolts are placed at the bottom centre of the surface block.
                bolt.snapTo(Vec3.atBottomCenterOf(ground));
                bolt.setVisualOnly(visualOnly);
                level.addFreshEntity(bolt);
            }
        }
    }
}
