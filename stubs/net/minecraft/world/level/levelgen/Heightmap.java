// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() { }

    public enum Types { WORLD_SURFACE, MOTION_BLOCKING }
}
