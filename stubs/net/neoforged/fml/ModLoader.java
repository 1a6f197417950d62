// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.jspecify.annotations.Nullable;

/**
 * The host's boot. Like one game per JVM, the mod is constructed and the registries are filled once; each
 * later load reuses them, registers the subscribers of its side if not yet done, and loads the configs again.
 */
public final class ModLoader {
    public static final String MOD_CLASS = "io.github.dalrerix.DalreRix";
    /**
     * The game posts a RegisterEvent for every registry. This stub posts one only for these five
     * keys, in list order, and only on the first load.
     */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.DATA_COMPONENT_TYPE,
            Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.CREATIVE_MODE_TAB);

    private static IEventBus bootedBus;
    private static ModContainer bootedContainer;
    private static final Set<Dist> subscribedDists = new HashSet<>();

    private final IEventBus modBus;
    private final ModContainer container;
    private final BlockColors blockColors = new BlockColors();
    private final Map<EntityType<?>, EntityRendererProvider<?>> renderers;

    private ModLoader(IEventBus modBus, ModContainer container, Map<EntityType<?>, EntityRendererProvider<?>> renderers) {
        this.modBus = modBus;
        this.container = container;
        this.renderers = renderers;
    }

    public static synchronized ModLoader load(Dist dist, Path runDir) {
        try {
            Class<?> modClass = Class.forName(MOD_CLASS);
            boolean first = bootedBus == null;
            if (first) {
                bootedBus = BusBuilder.builder().build();
                bootedContainer = new ModContainer(modClass.getAnnotation(Mod.class).value());
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bootedBus, bootedContainer);
            }
            if (subscribedDists.add(dist)) {
                registerSubscribers(modClass, dist);
            }
            if (first) {
                REGISTRY_ORDER.forEach(key -> bootedBus.post(new RegisterEvent(key)));
            }
            for (ModConfig config : bootedContainer.getConfigs()) {
                // Server configs go to a serverconfig folder under the run directory here, whereas
                // NeoForge keeps them in each world's serverconfig folder.
                String folder = config.getType() == ModConfig.Type.SERVER ? "serverconfig" : "config";
                loadConfig(config.getSpec(), runDir.resolve(folder).resolve(config.getFileName()));
            }
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            ModLoader loader = new ModLoader(bootedBus, bootedContainer, renderers.providers());
            if (dist == Dist.CLIENT) {
                bootedBus.post(new RegisterColorHandlersEvent.Block(loader.blockColors));
                bootedBus.post(renderers);
            }
            return loader;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot boot " + MOD_CLASS, e);
        }
    }

    /** Reads the file into the spec; a missing or unreadable file leaves every value at its default. */
    static void loadConfig(ModConfigSpec spec, Path file) throws IOException {
        // This only reads. NeoForge writes a file of defaults when none exists, while this stub
        // leaves a missing file absent and never saves.
        spec.reset();
        if (Files.isRegularFile(file)) {
            try {
                spec.load(new TomlParser().parse(Files.readString(file)));
            } catch (ParsingException e) {
                System.err.println("Bad config " + file + ", using defaults: " + e.getMessage());
            }
        }
    }

    /** Registers each class of the mod's package annotated @EventBusSubscriber for this side. */
    private static void registerSubscribers(Class<?> modClass, Dist dist) throws IOException, URISyntaxException,
            ClassNotFoundException {
        Path source = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        String pkg = modClass.getPackageName().replace('.', '/');
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(source)) {
            collect(source, source.resolve(pkg), names);
        } else {
            try (FileSystem jar = FileSystems.newFileSystem(source)) {
                Path root = jar.getPath("/");
                collect(root, root.resolve(pkg), names);
            }
        }
        String modId = modClass.getAnnotation(Mod.class).value();
        for (String name : names) {
            Class<?> c = Class.forName(name, false, modClass.getClassLoader());
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && Arrays.asList(sub.value()).contains(dist)) {
                bootedBus.register(c);
            }
        }
    }

    private static void collect(Path root, Path dir, List<String> names) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(s -> s.endsWith(".class"))
                    .sorted()
                    .forEach(s -> names.add(s.substring(0, s.length() - 6).replace('/', '.')));
        }
    }

    public IEventBus modBus() {
        return modBus;
    }

    public ModContainer container() {
        return container;
    }

    public ServerLevel createLevel() {
        return new ServerLevel();
    }

    /** A new renderer from the provider registered for the type, or null (none registered, or a server boot). */
    public @Nullable EntityRenderer<?, ?> renderer(EntityType<?> type) {
        EntityRendererProvider<?> provider = renderers.get(type);
        return provider == null ? null : provider.create(new EntityRendererProvider.Context(blockColors));
    }

    public BlockColors blockColors() {
        return blockColors;
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
