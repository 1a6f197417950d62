/*
 * Adds one velocity kick toward the charge centre to every entity within 1.5 times the blast
 * radius. The kick weakens linearly with distance, and a burst of reverse-portal particles marks
 * the pull.
 */
package io.github.dalrerix.charge.effect;

import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.Detonation;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Yanks everything toward the charge: players, mobs, and item drops. */
public record InwardPullEffect(double strength) implements ChargeEffect {

    @Override
    public void apply(Detonation d) {
        Vec3 c = d.center();
        // With radius 4, the reach is 6. An entity 3 blocks away gets a falloff of 0.5, which adds
        // half of strength toward the centre.
        double reach = d.radius() * 1.5;
        AABB box = AABB.ofSize(c, reach * 2.0, reach * 2.0, reach * 2.0);
        for (Entity e : d.level().getEntities(null, box)) {
            Vec3 toward = c.subtract(e.position());
            double dist = toward.length();
            // Entities closer than 0.5 are skipped, which keeps the division by dist away from
            // zero and avoids jittering entities already at the centre.
            if (dist < 0.5 || dist > reach) {
                continue;
            }
            // Pull is strongest up close and fades out toward the edge of the reach.
            double falloff = 1.0 - dist / reach;
            // Dividing by dist gives a unit direction, so the final size is exactly strength times
            // falloff.
            Vec3 add = toward.scale(1.0 / dist).scale(strength * falloff);
            e.setDeltaMovement(e.getDeltaMovement().add(add));
            // Setting hurtMarked makes the server push the changed velocity to clients.
            e.hurtMarked = true;
        }
        d.level().sendParticles(ParticleTypes.REVERSE_PORTAL, c.x, c.y, c.z,
                60, reach * 0.4, reach * 0.4, reach * 0.4, 0.4);
    }
}
