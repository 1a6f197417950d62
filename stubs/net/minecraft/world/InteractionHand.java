// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
