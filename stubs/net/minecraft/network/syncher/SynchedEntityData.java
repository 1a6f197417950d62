// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public final class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    /** Ids are unique across all entity classes. */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> type) {
        // The owner is ignored and one counter serves every class, whereas the game numbers ids
        // separately along each entity class tree.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        check(accessor);
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        check(accessor);
        // Only stores the value; the game's set also marks the entry dirty and notifies the entity
        // when the value changes.
        values.put(accessor, value);
    }

    private void check(EntityDataAccessor<?> accessor) {
        if (!values.containsKey(accessor)) {
            throw new IllegalArgumentException("Data " + accessor + " was not defined");
        }
    }

    public static final class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            values.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(new HashMap<>(values)); }
    }
}
