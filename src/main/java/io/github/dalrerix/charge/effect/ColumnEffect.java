package io.github.dalrerix.charge.effect;

import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Blasts a visible column of sky-bound particles above the charge. */
public record ColumnEffect(ParticleOptions particle, int height, double capScale) implements ChargeEffect {

    @Override
    public void apply(Detonation detonation) {
        ServerLevel level = detonation.level();
        Vec3 c = detonation.center();
        int radius = detonation.radius();
        for (int i = 0; i < height; i++) {
            // With height 0 or less the loop never runs, so this never divides by zero; t covers 0
            // up to (height - 1) / height and never reaches 1.
            double t = (double) i / height;
            // Rows climb 1.5 blocks each, so a height of 20 spans 28.5 blocks above the centre.
            double y = c.y + i * 1.5;
            // Below the cap the particles stay in a narrow shaft; above, they spread into the cap.
            double cap = t < 0.65 ? radius * 0.25 : radius * capScale * (t - 0.6) * 2.5;
            level.sendParticles(particle, c.x, y, c.z, 18, cap, 0.6, cap, 0.01);
        }
    }
}
