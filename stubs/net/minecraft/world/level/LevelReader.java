// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader {
    int getMinY();

    /** Inclusive top of the build range. */
    int getMaxY();

    BlockState getBlockState(BlockPos pos);

    default boolean isWaterAt(BlockPos pos) { return getBlockState(pos).is(Blocks.WATER); }
}
