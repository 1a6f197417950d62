/*
 * Holds per-frame client render data for a primed charge: the block model to draw, whether it
 * flashes white, and how much it swells.
 */
package io.github.dalrerix.client;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class KineticChargeRenderState extends EntityRenderState {
    public final BlockModelRenderState blockModel = new BlockModelRenderState();
    public boolean lit;
    public float swell;
}
