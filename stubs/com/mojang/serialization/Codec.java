// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(s -> s, d -> cast(d, String.class));
    Codec<Integer> INT = of(i -> i, d -> cast(d, Integer.class));

    Object encode(A value);

    /** Throws IllegalArgumentException on bad data. */
    A decode(Object data);

    /**
     * Only decoding checks the range, and it throws; DataFixerUpper's intRange checks both ways
     * and returns a DataResult error.
     */
    static Codec<Integer> intRange(int min, int max) {
        return of(i -> i, d -> {
            int v = INT.decode(d);
            if (v < min || v > max) {
                throw new IllegalArgumentException("Value " + v + " outside [" + min + ", " + max + "]");
            }
            return v;
        });
    }

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object data) { return decoder.apply(data); }
        };
    }

    private static <T> T cast(Object data, Class<T> type) {
        if (!type.isInstance(data)) {
            throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + data);
        }
        return type.cast(data);
    }
}
