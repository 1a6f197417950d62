// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType GRASS = new SoundType("grass");
}
