// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

/** Holds config values: defaults until a file is loaded; a missing, invalid or out-of-range entry gives the default. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> values() {
        return values;
    }

    public void reset() {
        values.forEach(ConfigValue::reset);
    }

    /** Reads every value from its dotted path in the parsed file. */
    public void load(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.getPath()));
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comment lines are dropped in this stub, whereas the library attaches them to the next
         * defined value and writes them into the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private String pathOf(String name) {
            List<String> parts = new ArrayList<>(path);
            parts.add(name);
            return String.join(".", parts);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(pathOf(name), def, raw -> raw instanceof Number n && n.doubleValue() == n.longValue()
                    && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(pathOf(name), def, raw -> raw instanceof Number n && n.doubleValue() >= min
                    && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(pathOf(name), def, raw -> raw instanceof Boolean b ? b : null));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            // The newElement supplier is ignored in this stub; the library keeps it for adding
            // list elements in its config screen.
            return add(new ConfigValue<List<? extends T>>(pathOf(name), def, raw -> raw instanceof List<?> list
                    && list.stream().allMatch(elementValidator) ? List.copyOf((List<? extends T>) list) : null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T def;
        private final Function<Object, T> parse;
        private T value;

        ConfigValue(String path, T def, Function<Object, T> parse) {
            this.path = path;
            this.def = def;
            this.parse = parse;
            this.value = def;
        }

        /** Dotted path in the file, e.g. "limits.maxRadius". */
        public String getPath() {
            return path;
        }

        public T getDefault() {
            return def;
        }

        @Override
        public T get() {
            // Before any load this returns the default, unlike the library, which throws when a
            // value is read before its config is loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public void reset() {
            value = def;
        }

        void load(Object raw) {
            T parsed = raw == null ? null : parse.apply(raw);
            value = parsed == null ? def : parsed;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer def, Function<Object, Integer> parse) {
            super(path, def, parse);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double def, Function<Object, Double> parse) {
            super(path, def, parse);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean def, Function<Object, Boolean> parse) {
            super(path, def, parse);
        }
    }
}
