// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent PRIME_FUSE = new GameEvent("prime_fuse");
}
