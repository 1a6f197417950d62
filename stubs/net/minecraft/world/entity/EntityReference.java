// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;

public final class EntityReference<T extends Entity> {
    private final UUID uuid;

    private EntityReference(UUID uuid) { this.uuid = uuid; }

    public static <T extends Entity> @Nullable EntityReference<T> of(@Nullable T entity) {
        return entity == null ? null : new EntityReference<>(entity.getUUID());
    }

    public UUID getUUID() { return uuid; }

    /**
     * Written as a UUID string; the game's codec writes the UUID as an int array.
     */
    public static void store(@Nullable EntityReference<?> ref, ValueOutput output, String key) {
        if (ref != null) output.putString(key, ref.uuid.toString());
    }

    public static <T extends Entity> @Nullable EntityReference<T> read(ValueInput input, String key) {
        try {
            return input.getString(key).map(s -> new EntityReference<T>(UUID.fromString(s))).orElse(null);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static @Nullable LivingEntity getLivingEntity(@Nullable EntityReference<? extends LivingEntity> ref, Level level) {
        return ref != null && level.getEntity(ref.uuid) instanceof LivingEntity living ? living : null;
    }

    @Override
    public boolean equals(Object o) { return o instanceof EntityReference<?> r && r.uuid.equals(uuid); }

    @Override
    public int hashCode() { return uuid.hashCode(); }
}
