// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

/** Records what renderers submit; nothing is drawn. */
public class SubmitNodeCollector {
    public record SubmittedBlock(BlockState state, Matrix4f pose, int light, boolean lit, int outline, int tint) {
    }

    private final List<SubmittedBlock> blocks = new ArrayList<>();

    public void submitBlock(BlockState state, Matrix4f pose, int light, boolean lit, int outline, int tint) {
        blocks.add(new SubmittedBlock(state, new Matrix4f(pose), light, lit, outline, tint));
    }

    public List<SubmittedBlock> blocks() {
        return blocks;
    }
}
