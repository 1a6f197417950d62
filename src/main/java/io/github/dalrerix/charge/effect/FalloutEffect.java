/*
 * Leaves a timed poison cloud at the blast centre through Field.add, whose radius is the
 * detonation radius times radiusScale. Each time the Field runs the callback, living entities
 * inside the sphere receive poison, and the inner core adds wither. Smoke particles are also sent
 * on each run, so the cloud stays visible while the field lasts.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.blast.Field;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * A lingering cloud of poison (and, deep in, wither) that holds after the blast,
 * built on a {@link Field}.
 */
public record FalloutEffect(int durationTicks, double radiusScale) implements ChargeEffect {

    @Override
    public void apply(Detonation d) {
        double radius = d.radius() * radiusScale;
        // The callback reads the centre and radius from the field it receives, not from the
        // detonation.
        Field.add(d.level(), d.center(), radius, durationTicks, 20, (level, field) -> {
            AABB box = AABB.ofSize(field.center(),
                    field.radius() * 2.0, field.radius() * 2.0, field.radius() * 2.0);
            for (Entity entity : level.getEntities(null, box)) {
                if (entity instanceof LivingEntity living) {
                    double dist = living.position().distanceTo(field.center());
                    // The bounding box is a cube, so this check trims its corners down to the
                    // sphere.
                    if (dist > field.radius()) {
                        continue;
                    }
                    // The inner 35% gets amplifier 1. With a radius of 10, an entity 3 blocks out
                    // gets Poison II plus Wither for 60 ticks, while one 5 blocks out gets only
                    // Poison I.
                    int tier = dist < field.radius() * 0.35 ? 1 : 0;
                    living.addEffect(new MobEffectInstance(MobEffects.POISON, 100, tier));
                    if (tier > 0) {
                        living.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 0));
                    }
                }
            }
            level.sendParticles(ParticleTypes.SMOKE, field.center().x,
                    field.center().y + 1.0, field.center().z, 30,
                    field.radius() * 0.5, 1.5, field.radius() * 0.5, 0.01);
        });
    }
}
