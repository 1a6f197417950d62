// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions { }
