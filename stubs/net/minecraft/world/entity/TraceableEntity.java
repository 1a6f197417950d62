// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import org.jspecify.annotations.Nullable;

public interface TraceableEntity {
    @Nullable Entity getOwner();
}
