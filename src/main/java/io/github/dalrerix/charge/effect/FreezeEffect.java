/*
 * Freezes fluids inside a sphere around the charge right away, then sets up a Field that slows and
 * freezes living entities for chillTicks. The block pass visits every position in the bounding
 * cube but changes only water and lava. Water becomes ice, lava sources become obsidian, and
 * flowing lava becomes basalt. Any other block, including one that holds a fluid without being a
 * water or lava block, is left unchanged.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.blast.Field;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Turns water to ice, lava to obsidian or basalt, and chills the surrounding mobs. */
public record FreezeEffect(int chillTicks) implements ChargeEffect {

    /**
     * Leaves out UPDATE_NEIGHBORS, so placing ice or stone does not notify neighbouring blocks.
     */
    private static final int SET_FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    @Override
    public void apply(Detonation d) {
        ServerLevel level = d.level();
        int radius = d.radius();
        // The squared radius avoids a square root per position.
        int r2 = radius * radius;
        BlockPos origin = d.pos();
        // A single mutable cursor is reused for every position to avoid allocating a BlockPos for
        // each one.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // The boundary is inclusive. With radius 2, the offset (2,0,0) has a squared
                    // distance of 4 and is kept, (1,1,1) has 3 and is kept, and (2,1,0) has 5 and
                    // is skipped.
                    if (x * x + y * y + z * z > r2) {
                        continue;
                    }
                    cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    if (!level.isLoaded(cursor)) {
                        continue;
                    }
                    BlockState state = level.getBlockState(cursor);
                    // Positions with no fluid are skipped early, so the more specific block checks
                    // run only on positions that hold a fluid.
                    if (state.getFluidState().isEmpty()) {
                        continue;
                    }
                    if (state.is(Blocks.WATER)) {
                        level.setBlock(cursor, Blocks.ICE.defaultBlockState(), SET_FLAGS);
                    } else if (state.is(Blocks.LAVA)) {
                        // Only a source block becomes obsidian. Flowing lava becomes basalt.
                        boolean source = state.getFluidState().isSource();
                        level.setBlock(cursor,
                                (source ? Blocks.OBSIDIAN : Blocks.BASALT).defaultBlockState(), SET_FLAGS);
                    }
                }
            }
        }

        // Targets inside the field are slowed and climb toward full freeze.
        Field.add(level, d.center(), radius, chillTicks, 10, (lvl, field) -> {
            AABB box = AABB.ofSize(field.center(),
                    field.radius() * 2.0, field.radius() * 2.0, field.radius() * 2.0);
            for (Entity entity : lvl.getEntities(null, box)) {
                // The box is a cube, so the distance test limits the effect to the sphere.
                if (entity instanceof LivingEntity living
                        && living.position().distanceTo(field.center()) <= field.radius()) {
                    // Amplifier 2 is Slowness III. It is renewed for 80 ticks each time the
                    // callback runs.
                    living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 2));
                    // Frozen ticks rise by 40 per run but are capped 60 above the freezing
                    // threshold. If the threshold is 140, the value climbs 40, 80, 120, 160, 200
                    // and then holds at 200.
                    living.setTicksFrozen(Math.min(
                            living.getTicksRequiredToFreeze() + 60, living.getTicksFrozen() + 40));
                }
            }
            lvl.sendParticles(ParticleTypes.SNOWFLAKE, field.center().x, field.center().y + 0.5,
                    field.center().z, 15, field.radius() * 0.4, 0.5, field.radius() * 0.4, 0.02);
        });
    }
}
