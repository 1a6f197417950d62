// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    public static final StreamCodec<Integer> VAR_INT = new StreamCodec<>("var_int");
    public static final StreamCodec<String> STRING_UTF8 = new StreamCodec<>("string_utf8");

    private ByteBufCodecs() { }
}
