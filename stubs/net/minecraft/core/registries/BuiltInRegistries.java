// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import org.jspecify.annotations.Nullable;

public final class BuiltInRegistries {
    /**
     * BLOCK, ITEM and ENTITY_TYPE are plain registries here, so unknown ids give null; the game's
     * defaulted ones return air or pig.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE =
            new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    private static final List<Registry<?>> ALL =
            List.of(BLOCK, ITEM, ENTITY_TYPE, DATA_COMPONENT_TYPE, CREATIVE_MODE_TAB);

    private BuiltInRegistries() { }

    public static @Nullable Registry<?> byKey(ResourceKey<?> registryKey) {
        for (Registry<?> registry : ALL) {
            if (registry.key().equals(registryKey)) {
                return registry;
            }
        }
        return null;
    }
}
