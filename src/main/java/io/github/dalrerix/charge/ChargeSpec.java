package io.github.dalrerix.charge;

import io.github.dalrerix.blast.BlastShape;
import io.github.dalrerix.blast.BlockFilter;
import io.github.dalrerix.blast.DropPolicy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.MapColor;

/**
 * The immutable definition of one charge: its {@code id} and every behaviour it has.
 *
 * <p>Construct through {@link Builder}, seeded with an id and overriding only the values that
 * differ from the defaults.
 */
public final class ChargeSpec {

    private final String id;

    private final float radius;
    private final int fuseTicks;
    private final BlastShape shape;
    private final BlockFilter filter;
    private final DropPolicy drops;
    private final float damage;
    private final float knockback;
    private final boolean fire;
    private final boolean waterproof;
    private final FuseMode fuseMode;
    private final Motion motion;

    private final int tint;
    private final MapColor mapColor;
    private final ParticleOptions fuseParticle;
    private final ParticleOptions burstParticle;
    private final SoundEvent blastSound;
    private final float blastVolume;
    private final float blastPitch;

    /** Block radius around a {@link FuseMode#PROXIMITY} charge that detonates it. */
    private final int triggerRange;

    private final List<ChargeEffect> effects;

    /**
     * Every final field must be set here or the class won't compile. The builder is read once, so
     * changing it afterwards leaves this spec unchanged.
     */
    private ChargeSpec(Builder b) {
        this.id = b.id;
        this.radius = b.radius;
        this.fuseTicks = b.fuseTicks;
        this.shape = b.shape;
        this.filter = b.filter;
        this.drops = b.drops;
        this.damage = b.damage;
        this.knockback = b.knockback;
        this.fire = b.fire;
        this.waterproof = b.waterproof;
        this.fuseMode = b.fuseMode;
        this.motion = b.motion;
        this.tint = b.tint;
        this.mapColor = b.mapColor;
        this.fuseParticle = b.fuseParticle;
        this.burstParticle = b.burstParticle;
        this.blastSound = b.blastSound;
        this.blastVolume = b.blastVolume;
        this.blastPitch = b.blastPitch;
        this.triggerRange = b.triggerRange;
        // List.copyOf makes an unmodifiable copy, so later effect() calls on the same builder
        // can't reach this spec. A null effect makes it throw, so build() fails.
        this.effects = List.copyOf(b.effects);
    }

    /** Starts a builder for the charge with the given id. */
    public static Builder of(String id) {
        return new Builder(id);
    }

    /** The charge's id. */
    public String id() {
        return id;
    }

    /** The name of this charge's block: the id with a {@code _tnt} suffix. */
    public String blockName() {
        // The name is derived, never stored: id "demolition" gives "demolition_tnt". Both
        // translation keys below are built from it.
        return id + "_tnt";
    }

    public float radius() {
        return radius;
    }

    public int fuseTicks() {
        return fuseTicks;
    }

    public BlastShape shape() {
        return shape;
    }

    public BlockFilter filter() {
        return filter;
    }

    public DropPolicy drops() {
        return drops;
    }

    public float damage() {
        return damage;
    }

    public float knockback() {
        return knockback;
    }

    public boolean fire() {
        return fire;
    }

    /** Whether water doesn't put this charge out. */
    public boolean waterproof() {
        return waterproof;
    }

    public FuseMode fuseMode() {
        return fuseMode;
    }

    public Motion motion() {
        return motion;
    }

    public int tint() {
        return tint;
    }

    public MapColor mapColor() {
        return mapColor;
    }

    public ParticleOptions fuseParticle() {
        return fuseParticle;
    }

    public ParticleOptions burstParticle() {
        return burstParticle;
    }

    public SoundEvent blastSound() {
        return blastSound;
    }

    public float blastVolume() {
        return blastVolume;
    }

    public float blastPitch() {
        return blastPitch;
    }

    public int triggerRange() {
        return triggerRange;
    }

    /** The charge's special effects, empty unless it sets some. */
    public List<ChargeEffect> effects() {
        return effects;
    }

    /** Translation key {@code description.dalrerix.<id>_tnt}. */
    public String descriptionKey() {
        // For id "demolition" this gives "description.dalrerix.demolition_tnt".
        return "description.dalrerix." + blockName();
    }

    /** Translation key {@code spec.dalrerix.<id>_tnt}. */
    public String specKey() {
        return "spec.dalrerix." + blockName();
    }

    /** Fluent builder, seeded with an id and defaulting to a plain rough-sphere charge. */
    public static final class Builder {
        private final String id;

        /**
         * A charge that never calls a setter keeps these values. An 80-tick fuse is 4 seconds at
         * 20 ticks per second.
         */
        private float radius = 4.0F;
        private int fuseTicks = 80;
        private BlastShape shape = BlastShape.roughSphere();
        private BlockFilter filter = BlockFilter.anything();
        private DropPolicy drops = DropPolicy.DECAYED;
        private float damage = 8.0F;
        private float knockback = 1.0F;
        private boolean fire = false;
        private boolean waterproof = false;
        private FuseMode fuseMode = FuseMode.TIMED;
        private Motion motion = Motion.BALLISTIC;

        /**
         * A plain 24-bit RGB value with no alpha byte.
         */
        private int tint = 0xD4640C;
        private MapColor mapColor = MapColor.FIRE;
        private ParticleOptions fuseParticle = ParticleTypes.SMOKE;
        private ParticleOptions burstParticle = ParticleTypes.EXPLOSION;
        /**
         * GENERIC_EXPLODE is a holder, so value() unwraps the SoundEvent. Plain SoundEvent
         * constants are passed without it.
         */
        private SoundEvent blastSound = SoundEvents.GENERIC_EXPLODE.value();
        private float blastVolume = 4.0F;
        private float blastPitch = 1.0F;

        /**
         * Set on every spec whatever its fuse mode.
         */
        private int triggerRange = 4;

        /**
         * Mutable while building; build() snapshots it.
         */
        private final List<ChargeEffect> effects = new ArrayList<>();

        private Builder(String id) {
            this.id = id;
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Measured in ticks, so 60 is 3 seconds.
         */
        public Builder fuse(int fuseTicks) {
            this.fuseTicks = fuseTicks;
            return this;
        }

        public Builder shape(BlastShape shape) {
            this.shape = shape;
            return this;
        }

        public Builder filter(BlockFilter filter) {
            this.filter = filter;
            return this;
        }

        public Builder drops(DropPolicy drops) {
            this.drops = drops;
            return this;
        }

        public Builder damage(float damage) {
            this.damage = damage;
            return this;
        }

        public Builder knockback(float knockback) {
            this.knockback = knockback;
            return this;
        }

        /**
         * There is no way to turn this back off; fire stays false unless this is called.
         */
        public Builder fire() {
            this.fire = true;
            return this;
        }

        /** Water cannot put this charge out. */
        public Builder waterproof() {
            this.waterproof = true;
            return this;
        }

        /** How this charge is set off; defaults to {@link FuseMode#TIMED}. */
        public Builder fuseMode(FuseMode fuseMode) {
            this.fuseMode = fuseMode;
            return this;
        }

        /** How this charge moves; defaults to {@link Motion#BALLISTIC}. */
        public Builder motion(Motion motion) {
            this.motion = motion;
            return this;
        }

        /** RGB tint color. */
        public Builder tint(int rgb) {
            this.tint = rgb;
            return this;
        }

        /** Map color of the block. */
        public Builder mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        /** Particle shown on the fuse. */
        public Builder fuseParticle(ParticleOptions particle) {
            this.fuseParticle = particle;
            return this;
        }

        /** The burst at detonation. */
        public Builder burstParticle(ParticleOptions particle) {
            this.burstParticle = particle;
            return this;
        }

        /** The explosion sound. */
        public Builder sound(SoundEvent sound, float volume, float pitch) {
            this.blastSound = sound;
            this.blastVolume = volume;
            this.blastPitch = pitch;
            return this;
        }

        /** Block radius for a {@link FuseMode#PROXIMITY} charge to go off around a passing entity. */
        public Builder triggerRange(int triggerRange) {
            this.triggerRange = triggerRange;
            return this;
        }

        /** Adds a special effect; effects keep the order they were added in. */
        public Builder effect(ChargeEffect effect) {
            this.effects.add(effect);
            return this;
        }

        /**
         * May be called more than once. Each call snapshots the builder's current values.
         */
        public ChargeSpec build() {
            return new ChargeSpec(this);
        }
    }
}
