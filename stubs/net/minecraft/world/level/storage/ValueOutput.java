// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a map-backed class here, whereas the game's ValueOutput is an interface that writes tag
 * data.
 */
public class ValueOutput {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putShort(String key, short value) { values.put(key, value); }
    public void putByte(String key, byte value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { values.put(key, codec.encode(value)); }
    public ValueInput toInput() { return new ValueInput(new LinkedHashMap<>(values)); }
}
