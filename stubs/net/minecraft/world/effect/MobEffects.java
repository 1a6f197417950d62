// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect WITHER = new MobEffect("wither");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");

    private MobEffects() {}
}
