// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

/** The block a renderer will draw, with its tint (-1 for none). */
public class BlockModelRenderState {
    private @Nullable BlockState state;
    private int tint = -1;

    public void set(@Nullable BlockState state, int tint) {
        this.state = state;
        this.tint = tint;
    }

    public @Nullable BlockState state() {
        return state;
    }

    public int tint() {
        return tint;
    }

    public boolean isEmpty() {
        return state == null || state.isAir();
    }
}
