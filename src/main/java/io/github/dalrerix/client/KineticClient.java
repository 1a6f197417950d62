package io.github.dalrerix.client;

import io.github.dalrerix.entity.ModEntityTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "dalrerix", value = Dist.CLIENT)
public final class KineticClient {

    private KineticClient() {
    }

    /**
     * Runs only on the client distribution. It binds the primed charge entity type to its
     * renderer.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.PRIMED_CHARGE.get(), KineticChargeRenderer::new);
    }
}
