// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(String name) { }
