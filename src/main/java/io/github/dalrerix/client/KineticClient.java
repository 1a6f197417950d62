/*
 * Client-only event hooks that bind the primed charge entity to its renderer and give each
 * registered charge block a colour handler returning its spec's tint.
 */
package io.github.dalrerix.client;

import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.entity.ModEntityTypes;
import io.github.dalrerix.registry.ModBlocks;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

@EventBusSubscriber(modid = "dalrerix", value = Dist.CLIENT)
public final class KineticClient {

    private KineticClient() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each PRIMED_CHARGE entity is drawn by a KineticChargeRenderer built from the renderer
        // context.
        event.registerEntityRenderer(ModEntityTypes.PRIMED_CHARGE.get(), KineticChargeRenderer::new);
    }

    /**
     * Tints every charge block with its spec's colour; the charge model's faces carry tint index 0.
     */
    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        for (DeferredBlock<KineticTntBlock> charge : ModBlocks.charges()) {
            KineticTntBlock block = charge.get();
            // The handler ignores state, position and tintIndex, so every tinted face of a block
            // gets one colour. block is captured per loop pass, so each handler reports its own
            // spec.
            event.register((state, level, pos, tintIndex) -> block.spec().tint(), block);
        }
    }
}
