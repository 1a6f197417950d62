package io.github.dalrerix.blast;

import io.github.dalrerix.charge.Detonation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A detonation seen as the host's explosion, for block resistance checks and damage sources.
 */
public record KineticExplosion(Detonation detonation) implements Explosion {

    public static KineticExplosion of(Detonation detonation) {
        return new KineticExplosion(detonation);
    }

    @Override
    public ServerLevel level() {
        return detonation.level();
    }

    @Override
    public Vec3 center() {
        return detonation.center();
    }

    /** The clamped radius the detonation actually uses. */
    @Override
    public float radius() {
        return detonation.radius();
    }

    /** The owner who set the charge off, or {@code null}. */
    @Override
    public @Nullable LivingEntity getIndirectSourceEntity() {
        return detonation.owner();
    }
}
