package io.github.dalrerix.blast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A lingering area effect: runs its pulse every few ticks until its duration runs out.
 */
public final class Field {
    /** Keyed by dimension like the blast engines; reset() clears it on server stop. */
    private static final Map<ResourceKey<Level>, List<Field>> FIELDS = new HashMap<>();

    /** What a field does each time it pulses. */
    @FunctionalInterface
    public interface Pulse {
        void run(ServerLevel level, Field field);
    }

    private final Vec3 center;
    private final double radius;
    private final int intervalTicks;
    private final Pulse pulse;
    private int remaining;
    private int age;

    private Field(Vec3 center, double radius, int durationTicks, int intervalTicks, Pulse pulse) {
        this.center = center;
        this.radius = radius;
        this.remaining = durationTicks;
        this.intervalTicks = Math.max(1, intervalTicks);
        this.pulse = pulse;
    }

    /** Starts a field on the level; one with no duration is never added. */
    public static void add(ServerLevel level, Vec3 center, double radius, int durationTicks,
                           int intervalTicks, Pulse pulse) {
        if (durationTicks <= 0) {
            return;
        }
        FIELDS.computeIfAbsent(level.dimension(), dim -> new ArrayList<>())
                .add(new Field(center, radius, durationTicks, intervalTicks, pulse));
    }

    /**
     * Pulses each field of the level on its first tick and every intervalTicks after, then counts
     * it down and drops it at 0. With 44 ticks and an interval of 2 the pulses see remaining 44,
     * 42, ..., 2.
     */
    public static void tick(ServerLevel level) {
        List<Field> fields = FIELDS.get(level.dimension());
        if (fields == null) {
            return;
        }
        // Fields a pulse adds go to the end of the list and first tick on the next level tick.
        int count = fields.size();
        for (int i = 0; i < count; i++) {
            Field field = fields.get(i);
            if (field.age % field.intervalTicks == 0) {
                field.pulse.run(level, field);
            }
            field.age++;
            field.remaining--;
        }
        fields.removeIf(field -> field.remaining <= 0);
        if (fields.isEmpty()) {
            FIELDS.remove(level.dimension());
        }
    }

    /** Fields still live on the level. */
    public static int active(ServerLevel level) {
        List<Field> fields = FIELDS.get(level.dimension());
        return fields == null ? 0 : fields.size();
    }

    /** Drops every field of every level. */
    public static void reset() {
        FIELDS.clear();
    }

    public Vec3 center() {
        return center;
    }

    public double radius() {
        return radius;
    }

    /** Ticks left, counting the current one. */
    public int remaining() {
        return remaining;
    }
}
