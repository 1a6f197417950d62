/*
 * Declares the mod's entity types through a deferred register; PRIMED_CHARGE resolves only after
 * registration has run.
 */
package io.github.dalrerix.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntityTypes {

    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(Registries.ENTITY_TYPE, "dalrerix");

    /**
     * Just under a full block in size with low eyes, tracked by clients within 12 chunks and sent
     * movement updates every 10 ticks; no loot table is attached.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<KineticPrimedTnt>> PRIMED_CHARGE =
            REGISTRY.register("primed_charge", id -> EntityType.Builder.of(KineticPrimedTnt::new, MobCategory.MISC)
                    .noLootTable()
                    .sized(0.98F, 0.98F)
                    .eyeHeight(0.15F)
                    .clientTrackingRange(12)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, id)));

    private ModEntityTypes() {
    }
}
