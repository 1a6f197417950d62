// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public class DamageSource {
    /**
     * A plain name here; the game keeps a DamageType holder and type() returns that.
     */
    private final String type;
    private final @Nullable Entity directEntity;
    private final @Nullable Entity causingEntity;

    public DamageSource(String type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String type() { return type; }

    public @Nullable Entity getEntity() { return causingEntity; }

    public @Nullable Entity getDirectEntity() { return directEntity; }
}
