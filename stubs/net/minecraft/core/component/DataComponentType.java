// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.codec.StreamCodec;
import org.jspecify.annotations.Nullable;

public final class DataComponentType<T> {
    private final @Nullable Codec<T> codec;
    private final @Nullable StreamCodec<T> streamCodec;

    private DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() { return new Builder<>(); }
    public @Nullable Codec<T> codec() { return codec; }
    public @Nullable StreamCodec<T> streamCodec() { return streamCodec; }

    public static final class Builder<T> {
        private @Nullable Codec<T> codec;
        private @Nullable StreamCodec<T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * A missing stream codec stays null here; the game derives one from the persistent codec,
         * or fails without either.
         */
        public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
    }
}
