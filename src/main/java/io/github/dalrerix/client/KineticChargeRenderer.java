/*
 * Draws a primed charge on the client as its block model. Each frame extractRenderState copies
 * what it needs from the entity into a render state, and submit then works from that state alone.
 * The flash comes from the fuse mode, the swell from the remaining fuse, and the model from the
 * entity's synced block state. The scaled model goes to the white-flash block drawing shared with
 * TNT minecarts.
 */
package io.github.dalrerix.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.FuseMode;
import io.github.dalrerix.entity.KineticPrimedTnt;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class KineticChargeRenderer extends EntityRenderer<KineticPrimedTnt, KineticChargeRenderState> {

    private static final BlockDisplayContext BLOCK_DISPLAY_CONTEXT = BlockDisplayContext.create();

    private final BlockModelResolver blockModelResolver;

    public KineticChargeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
        this.blockModelResolver = context.getBlockModelResolver();
    }

    @Override
    public KineticChargeRenderState createRenderState() {
        return new KineticChargeRenderState();
    }

    @Override
    public void extractRenderState(KineticPrimedTnt entity, KineticChargeRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        ChargeSpec spec = entity.spec();
        // Interpolated fuse: with getFuse() at 12 and partialTicks 0.5 it is 12.5, so (int)(12.5 /
        // 5) = 2 is even and a timed charge shows lit.
        float fuse = entity.getFuse() - partialTicks + 1.0F;
        boolean armed = entity.isArmed();

        // Remote charges blink on entity age alone, 10 ticks lit then 10 dark. Proximity charges
        // stay dark until armed and then alternate every 3 fuse ticks; timed ones alternate every
        // 5.
        state.lit = switch (spec.fuseMode()) {
            case REMOTE -> (int) (state.ageInTicks / 10.0F) % 2 == 0;
            case PROXIMITY -> armed && (int) (fuse / 3.0F) % 2 == 0;
            case TIMED, ADJUSTABLE -> fuse >= 0.0F && (int) (fuse / 5.0F) % 2 == 0;
        };

        boolean counting = spec.fuseMode() != FuseMode.REMOTE && armed;
        // Swell grows only while a fuse is counting; remote charges and unarmed proximity charges
        // keep their normal size.
        state.swell = counting ? swellAt(fuse) : 0.0F;
        this.blockModelResolver.update(
                state.blockModel,
                entity.getBlockState(),
                BLOCK_DISPLAY_CONTEXT
        );
    }

    @Override
    public void submit(KineticChargeRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        // Lifting by 0.5, scaling, then shifting back by 0.5 scales the unit block about its
        // centre, so it grows evenly rather than from one corner.
        poseStack.translate(0.0F, 0.5F, 0.0F);
        if (state.swell > 0.0F) {
            float scale = 1.0F + state.swell;
            poseStack.scale(scale, scale, scale);
        }
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        if (!state.blockModel.isEmpty()) {
            TntMinecartRenderer.submitWhiteSolidBlock(
                    state.blockModel,
                    poseStack,
                    collector,
                    state.lightCoords,
                    state.lit,
                    state.outlineColor
            );
        }
        poseStack.popPose();

        super.submit(state, poseStack, collector, camera);
    }

    /**
     * Zero above 10 ticks, then a fourth-power ramp: fuse 5 gives ramp 0.5 and swell 0.0625 × 0.3
     * ≈ 0.019. Fuse 0 or below gives the full 0.3, a 1.3× block.
     */
    private static float swellAt(float fuse) {
        if (fuse > 10.0F) {
            return 0.0F;
        }
        float ramp = 1.0F - Mth.clamp(fuse / 10.0F, 0.0F, 1.0F);
        return ramp * ramp * ramp * ramp * 0.3F;
    }
}
