// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public static final Key<Boolean> MOB_GRIEFING = new Key<>("mob_griefing", true);
    public static final Key<Boolean> BLOCK_EXPLOSION_DROP_DECAY = new Key<>("block_explosion_drop_decay", true);
    private final Map<Key<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) { return (T) values.getOrDefault(key, key.defaultValue()); }

    public <T> void set(Key<T> key, T value) { values.put(key, value); }

    public record Key<T>(String name, T defaultValue) { }
}
