// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class EntityType<T> {
    @FunctionalInterface
    public interface EntityFactory<T> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(Builder<T> b, ResourceKey<EntityType<?>> key) {
        this.factory = b.factory;
        this.width = b.width;
        this.height = b.height;
        this.key = key;
    }

    /**
     * The reason is ignored and null never comes back; the game returns null when the type is not
     * enabled in the level.
     */
    public @Nullable T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public ResourceKey<EntityType<?>> key() { return key; }

    public static class Builder<T> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * These settings, like the category given to of, are dropped; the game's type keeps them.
         */
        public Builder<T> noLootTable() { return this; }

        public Builder<T> eyeHeight(float eyeHeight) { return this; }

        public Builder<T> clientTrackingRange(int chunks) { return this; }

        public Builder<T> updateInterval(int ticks) { return this; }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this, key); }
    }
}
