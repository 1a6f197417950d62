// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
