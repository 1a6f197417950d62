// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

@FunctionalInterface
public interface BlockColor {
    int getColor(BlockState state, @Nullable LevelReader level, @Nullable BlockPos pos, int tintIndex);
}
