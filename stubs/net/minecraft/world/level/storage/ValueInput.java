// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;

/**
 * This is a map-backed class here, whereas the game's ValueInput is an interface that reads tag
 * data.
 */
public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public short getShortOr(String k, short or) { return values.get(k) instanceof Number n ? n.shortValue() : or; }
    public byte getByteOr(String k, byte or) { return values.get(k) instanceof Number n ? n.byteValue() : or; }
    public int getIntOr(String k, int or) { return values.get(k) instanceof Number n ? n.intValue() : or; }
    public double getDoubleOr(String k, double or) { return values.get(k) instanceof Number n ? n.doubleValue() : or; }
    public boolean getBooleanOr(String k, boolean or) { return values.get(k) instanceof Boolean b ? b : or; }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    /** Empty when absent or undecodable. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object data = values.get(key);
        try {
            return data == null ? Optional.empty() : Optional.of(codec.decode(data));
        } catch (IllegalArgumentException | ClassCastException e) {
            return Optional.empty();
        }
    }
}
