// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.level.Explosion;

public class DamageSources {
    public DamageSource explosion(Explosion explosion) {
        return new DamageSource("explosion", null, explosion.getIndirectSourceEntity());
    }
}
