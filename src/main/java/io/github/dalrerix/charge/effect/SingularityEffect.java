/*
 * Creates a Field around the charge, with a radius of 1.5 times the blast radius, that draws
 * entities inward while it holds. Once field.remaining() drops to 2 or below, the same callback
 * reverses the push with releaseStrength and plays an explosion sound and particle. Before that
 * point, it shows reverse-portal particles instead.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.blast.Field;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Pulls everything in while the field holds, then a final blast throws it all back outward.
 */
public record SingularityEffect(int holdTicks, double pullStrength, double releaseStrength)
        implements ChargeEffect {

    @Override
    public void apply(Detonation d) {
        double reach = d.radius() * 1.5;
        Vec3 center = d.center();
        Field.add(d.level(), center, reach, holdTicks, 2, (level, field) -> {
            // The same callback handles both phases. The phase is chosen only by the remaining
            // count on the field.
            boolean releasing = field.remaining() <= 2;
            AABB box = AABB.ofSize(field.center(),
                    field.radius() * 2.0, field.radius() * 2.0, field.radius() * 2.0);
            for (Entity entity : level.getEntities(null, box)) {
                Vec3 toward = field.center().subtract(entity.position());
                double dist = toward.length();
                // Entities within 0.5 of the centre are skipped to keep the division by dist
                // finite. The box is a cube, so entities beyond the field radius are also dropped.
                if (dist < 0.5 || dist > field.radius()) {
                    continue;
                }
                // The force fades linearly to zero at the edge. At half the radius, the falloff is
                // 0.5.
                double falloff = 1.0 - dist / field.radius();
                Vec3 dir = toward.scale(1.0 / dist);
                // During release the direction is flipped, so entities are thrown outward with
                // releaseStrength in place of pullStrength.
                Vec3 push = releasing
                        ? dir.scale(-releaseStrength * falloff)
                        : dir.scale(pullStrength * falloff);
                entity.setDeltaMovement(entity.getDeltaMovement().add(push));
                // Setting hurtMarked makes the server send the changed velocity to clients.
                entity.hurtMarked = true;
            }
            if (releasing) {
                level.playSound(null, field.center().x, field.center().y, field.center().z,
                        SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 3.0F, 0.6F);
                level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                        field.center().x, field.center().y, field.center().z, 1, 0, 0, 0, 0);
            } else {
                level.sendParticles(ParticleTypes.REVERSE_PORTAL, field.center().x,
                        field.center().y, field.center().z, 24,
                        field.radius() * 0.4, field.radius() * 0.4, field.radius() * 0.4, 0.35);
            }
        });
    }
}
