// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
