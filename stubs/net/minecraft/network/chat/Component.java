// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;

public final class Component {
    private final String key;
    private final Object[] args;
    private final boolean literal;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component translatable(String key) { return new Component(key, new Object[0], false); }
    public static Component translatable(String key, Object... args) { return new Component(key, args.clone(), false); }
    public static Component literal(String text) { return new Component(text, new Object[0], true); }

    /** Adds the formats to this component and returns it. */
    public Component withStyle(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    /** The translation key, or the text of a literal. */
    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }
    public List<ChatFormatting> getStyles() { return List.copyOf(styles); }

    /** The key followed by its arguments, e.g. "tooltip.x[4, 2.5]"; a literal's text as is. */
    public String getString() { return literal || args.length == 0 ? key : key + Arrays.toString(args); }

    @Override
    public String toString() { return getString(); }
}
