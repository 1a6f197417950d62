// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void snapTo(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    public boolean isVisualOnly() { return visualOnly; }

    @Override
    public void tick() {
        if (tickCount >= 3) discard();
    }
}
