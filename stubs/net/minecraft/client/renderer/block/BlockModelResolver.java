// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.client.renderer.block;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    private final BlockColors blockColors;

    public BlockModelResolver(BlockColors blockColors) {
        this.blockColors = blockColors;
    }

    /** Puts the block and its tint (tint index 0) into the render state. */
    public void update(BlockModelRenderState target, BlockState state, BlockDisplayContext context) {
        target.set(state, blockColors.getColor(state, null, null, 0));
    }
}
