// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = of("smoke"), LARGE_SMOKE = of("large_smoke"),
            WHITE_SMOKE = of("white_smoke"), EXPLOSION = of("explosion"), EXPLOSION_EMITTER = of("explosion_emitter"),
            ASH = of("ash"), CLOUD = of("cloud"), GLOW = of("glow"), GUST = of("gust"), BUBBLE = of("bubble"),
            FLAME = of("flame"), LAVA = of("lava"), ELECTRIC_SPARK = of("electric_spark"), CRIT = of("crit"),
            ITEM_SLIME = of("item_slime"), PORTAL = of("portal"), REVERSE_PORTAL = of("reverse_portal"),
            SNOWFLAKE = of("snowflake");

    private ParticleTypes() { }

    private static SimpleParticleType of(String name) {
        // Types here are bare named records, unlike the game's registered particle types.
        return new SimpleParticleType("minecraft:" + name);
    }
}
