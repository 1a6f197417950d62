// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;

public final class TntMinecartRenderer {
    private TntMinecartRenderer() {
    }

    /** Submits the block at the current pose; {@code lit} stands for the white flash overlay. */
    public static void submitWhiteSolidBlock(BlockModelRenderState model, PoseStack poseStack, SubmitNodeCollector collector,
            int lightCoords, boolean lit, int outlineColor) {
        if (!model.isEmpty()) {
            collector.submitBlock(model.state(), poseStack.last(), lightCoords, lit, outlineColor, model.tint());
        }
    }
}
