package io.github.dalrerix.charge.effect;

import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Pushes the water and lava around the charge away, leaving a dry pocket. */
public record DisplaceFluidEffect(double radiusScale) implements ChargeEffect {

    /**
     * Same flags as FreezeEffect: neighbours are not notified, so the pocket is not refilled at
     * once.
     */
    private static final int SET_FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    @Override
    public void apply(Detonation d) {
        ServerLevel level = d.level();
        // Radius 6 with radiusScale 1.4 reaches 8.4 blocks.
        double reach = d.radius() * radiusScale;
        int r = (int) Math.ceil(reach);
        BlockPos origin = d.pos();
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    if (x * x + y * y + z * z > reach * reach) {
                        continue;
                    }
                    cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    if (!level.isLoaded(cursor)) {
                        continue;
                    }
                    // Source and flowing fluid alike; waterlogged blocks are neither block and stay.
                    BlockState state = level.getBlockState(cursor);
                    if (state.is(Blocks.WATER) || state.is(Blocks.LAVA)) {
                        level.setBlock(cursor, air, SET_FLAGS);
                    }
                }
            }
        }

        Vec3 c = d.center();
        level.sendParticles(ParticleTypes.BUBBLE, c.x, c.y, c.z, 80,
                reach * 0.4, reach * 0.4, reach * 0.4, 0.1);
    }
}
