/*
 * Wires the mod into the loader at construction time. The constructor hands each registry to the
 * mod event bus and hooks blast processing onto level ticks on the game bus. It also hooks cleanup
 * onto server stop and registers the server config that the blast code reads. The id helper builds
 * identifiers in the mod's namespace.
 */
package io.github.dalrerix;

import com.mojang.logging.LogUtils;

import io.github.dalrerix.blast.BlastEngine;
import io.github.dalrerix.config.DalreRixConfig;
import io.github.dalrerix.entity.ModEntityTypes;
import io.github.dalrerix.registry.ModBlocks;
import io.github.dalrerix.registry.ModComponents;
import io.github.dalrerix.registry.ModCreativeTabs;
import io.github.dalrerix.registry.ModItems;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.slf4j.Logger;

@Mod(DalreRix.MOD_ID)
public final class DalreRix {
    public static final String MOD_ID = "dalrerix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DalreRix(IEventBus modBus, ModContainer container) {
        ModComponents.REGISTRY.register(modBus);
        ModBlocks.REGISTRY.register(modBus);
        ModItems.REGISTRY.register(modBus);
        ModEntityTypes.REGISTRY.register(modBus);
        ModCreativeTabs.REGISTRY.register(modBus);

        // Level ticks and server stop are game events, so they go on NeoForge.EVENT_BUS rather
        // than the mod bus passed in.
        NeoForge.EVENT_BUS.addListener(BlastEngine::onLevelTick);
        NeoForge.EVENT_BUS.addListener(DalreRix::onServerStopped);

        // As a SERVER config, these values are read by the blast code, for example the per-tick
        // block budget and the queue cap.
        container.registerConfig(ModConfig.Type.SERVER, DalreRixConfig.SPEC);
    }

    /**
     * The static engine map is keyed by dimension, so it is cleared here; otherwise queued jobs
     * would survive into the next server started in the same process.
     */
    private static void onServerStopped(ServerStoppedEvent event) {
        BlastEngine.reset();
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("charge") gives dalrerix:charge.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
