package io.github.dalrerix.blast;

import io.github.dalrerix.DalreRix;
import io.github.dalrerix.charge.ChargeEffect;
import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Detonation;
import io.github.dalrerix.config.DalreRixConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Sets off one detonation: sound and burst, entity damage and knockback, queued block damage,
 * fire, then the spec's effects. The fire of a queued blast is set when its {@link BlastJob} ends.
 */
public final class Detonator {

    private Detonator() {
    }

    public static void fire(Detonation d) {
        ServerLevel level = d.level();
        ChargeSpec spec = d.spec();
        Vec3 c = d.center();
        // Water puts out a charge that is not waterproof: only a hiss and some smoke.
        if (!spec.waterproof() && level.isWaterAt(d.pos())) {
            level.playSound(null, c.x, c.y, c.z, SoundEvents.GENERIC_EXTINGUISH_FIRE,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
            level.sendParticles(ParticleTypes.SMOKE, c.x, c.y, c.z, 20, 0.3, 0.3, 0.3, 0.02);
            return;
        }
        level.playSound(null, c.x, c.y, c.z, spec.blastSound(), SoundSource.BLOCKS,
                spec.blastVolume(), spec.blastPitch());
        double spread = d.radius() * 0.3;
        level.sendParticles(spec.burstParticle(), c.x, c.y, c.z, d.radius() * 2, spread, spread, spread, 0.05);

        hitEntities(d, KineticExplosion.of(d));

        BlastEngine engine = BlastEngine.forLevel(level);
        if (!engine.submit(d)) {
            // Refused when block damage is off, the shape is empty or the queue is full.
            DalreRix.LOGGER.debug("Dropped the block damage of {} at {} ({} blasts queued)",
                    spec.id(), d.pos(), engine.queuedBlasts());
            ignite(d);
        }
        for (ChargeEffect effect : spec.effects()) {
            effect.apply(d);
        }
    }

    /** Knockback and damage, both falling off linearly to nothing at the radius. */
    private static void hitEntities(Detonation d, KineticExplosion explosion) {
        ServerLevel level = d.level();
        ChargeSpec spec = d.spec();
        Vec3 c = d.center();
        double radius = d.radius();
        DamageSource source = level.damageSources().explosion(explosion);
        AABB box = AABB.ofSize(c, radius * 2.0, radius * 2.0, radius * 2.0);
        for (Entity entity : level.getEntities(null, box)) {
            Vec3 away = entity.position().subtract(c);
            double dist = away.length();
            if (dist > radius) {
                continue;
            }
            double falloff = 1.0 - dist / radius;
            if (spec.knockback() > 0.0F) {
                // An entity right on the centre is thrown straight up.
                Vec3 dir = dist < 1.0E-4 ? new Vec3(0.0, 1.0, 0.0) : away.scale(1.0 / dist);
                entity.setDeltaMovement(entity.getDeltaMovement().add(dir.scale(spec.knockback() * falloff)));
                // Marks the changed velocity so it is sent to clients.
                entity.hurtMarked = true;
            }
            if (entity instanceof LivingEntity living) {
                double scale = DalreRixConfig.DAMAGE_MULTIPLIER.get();
                if (living instanceof Player) {
                    if (!DalreRixConfig.PLAYER_DAMAGE.get()) {
                        continue;
                    }
                    scale *= DalreRixConfig.PLAYER_DAMAGE_MULTIPLIER.get();
                } else if (!DalreRixConfig.ENTITY_DAMAGE.get()) {
                    continue;
                }
                float amount = (float) (spec.damage() * falloff * scale);
                if (amount > 0.0F) {
                    living.hurtServer(level, source, amount);
                }
            }
        }
    }

    /**
     * For a fire charge while allowFire is on, sets fire to one in three air blocks with a solid
     * block below, within the radius.
     */
    static void ignite(Detonation d) {
        if (!d.spec().fire() || !DalreRixConfig.ALLOW_FIRE.get()) {
            return;
        }
        ServerLevel level = d.level();
        RandomSource rng = level.getRandom();
        BlockPos origin = d.pos();
        int r = d.radius();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos();
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    if (x * x + y * y + z * z > r * r || rng.nextInt(3) != 0) {
                        continue;
                    }
                    cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    below.set(origin.getX() + x, origin.getY() + y - 1, origin.getZ() + z);
                    if (level.isLoaded(cursor) && level.getBlockState(cursor).isAir()
                            && level.getBlockState(below).isSolid()) {
                        level.setBlockAndUpdate(cursor.immutable(), Blocks.FIRE.defaultBlockState());
                    }
                }
            }
        }
    }
}
