// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class LivingEntity extends Entity {
    private float health = 20.0F;
    private @Nullable DamageSource lastDamageSource;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private int ticksFrozen;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }

    /**
     * Floors at 0 only; the game also caps health at the maximum.
     */
    public void setHealth(float health) { this.health = Math.max(0.0F, health); }

    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No armour, effects, hurt cooldown or death handling here, unlike the game.
        if (amount <= 0.0F || !isAlive()) return false;
        setHealth(health - amount);
        lastDamageSource = source;
        return true;
    }

    public @Nullable DamageSource getLastDamageSource() { return lastDamageSource; }

    public boolean addEffect(MobEffectInstance instance) {
        // Always replaces an existing effect; the game may merge it or refuse it.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public @Nullable MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    public int getTicksFrozen() { return ticksFrozen; }

    public void setTicksFrozen(int ticks) { this.ticksFrozen = ticks; }

    public int getTicksRequiredToFreeze() { return 140; }
}
