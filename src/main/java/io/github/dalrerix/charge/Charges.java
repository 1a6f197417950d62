/*
 * Defines the built-in charges as public constants and records each one, keyed by its id, in a
 * shared insertion-ordered map as the constant initializes. Each constant starts from ChargeSpec's
 * builder defaults and overrides only what differs, so anything not set here comes from the
 * builder. For example, fuse 80 ticks, knockback 1.0, the anything filter and the explosion burst
 * are builder defaults. The map is filled once during class initialization. It is then read by
 * all(), which snapshots it in declaration order, and by byId, which falls back to DEMOLITION.
 */
package io.github.dalrerix.charge;

import io.github.dalrerix.blast.BlastShape;
import io.github.dalrerix.blast.BlockFilter;
import io.github.dalrerix.blast.DropPolicy;
import io.github.dalrerix.charge.effect.ColumnEffect;
import io.github.dalrerix.charge.effect.DisplaceFluidEffect;
import io.github.dalrerix.charge.effect.EnderShuffleEffect;
import io.github.dalrerix.charge.effect.FalloutEffect;
import io.github.dalrerix.charge.effect.FreezeEffect;
import io.github.dalrerix.charge.effect.InwardPullEffect;
import io.github.dalrerix.charge.effect.LightningEffect;
import io.github.dalrerix.charge.effect.RelayEffect;
import io.github.dalrerix.charge.effect.SingularityEffect;
import io.github.dalrerix.charge.effect.UpdraftEffect;
import io.github.dalrerix.config.DalreRixConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.MapColor;

/**
 * The built-in charges, registered by id in declaration order.
 */
public final class Charges {

    /**
     * Must stay declared above every constant. Static fields initialize top to bottom, so if it
     * moved below them, register would see a null map and class initialization would fail.
     * LinkedHashMap keeps ids in insertion order, which is the order of the constants below.
     */
    private static final Map<String, ChargeSpec> REGISTRY = new LinkedHashMap<>();

    /**
     * Never instantiated; every member is static.
     */
    private Charges() {
    }

    /**
     * Returns its argument so each constant can be declared and registered in one initializer
     * expression.
     */
    private static ChargeSpec register(ChargeSpec spec) {
        // A second spec with an id already in use would replace the first in the map but keep the
        // first's position in the order, and byId would then return the newer one. The ids below
        // are all distinct.
        REGISTRY.put(spec.id(), spec);
        return spec;
    }

    /**
     * Differs from the builder defaults only in radius, 4.5 instead of 4.0; the other calls
     * restate default values. It is also byId's fallback for any id that isn't registered.
     */
    public static final ChargeSpec DEMOLITION = register(ChargeSpec.of("demolition")
            .radius(4.5F).shape(BlastShape.roughSphere()).drops(DropPolicy.DECAYED)
            .damage(8.0F).tint(0xD4640C).mapColor(MapColor.FIRE).fuseParticle(ParticleTypes.SMOKE).build());

    /**
     * The only charge here with a non-default block filter. It lowers the sound from the default
     * volume 4.0 to 3.0 and raises the pitch from 1.0 to 1.4.
     */
    public static final ChargeSpec SHAFT = register(ChargeSpec.of("shaft")
            .radius(5.0F).shape(BlastShape.tunnel(1, 1, 3)).filter(BlockFilter.sparingOres())
            .drops(DropPolicy.FULL).damage(4.0F).knockback(0.4F)
            .tint(0x828C9B).mapColor(MapColor.STONE).fuseParticle(ParticleTypes.SMOKE)
            .sound(SoundEvents.GENERIC_EXPLODE.value(), 3.0F, 1.4F).build());

    public static final ChargeSpec CAVITY = register(ChargeSpec.of("cavity")
            .radius(6.0F).shape(BlastShape.cavity()).drops(DropPolicy.DECAYED)
            .damage(5.0F).tint(0x1BB0D4).mapColor(MapColor.DEEPSLATE).fuseParticle(ParticleTypes.LARGE_SMOKE)
            .sound(SoundEvents.GENERIC_EXPLODE.value(), 2.5F, 0.7F).build());

    public static final ChargeSpec QUARRY = register(ChargeSpec.of("quarry")
            .radius(5.0F).shape(BlastShape.cube()).drops(DropPolicy.FULL)
            .damage(6.0F).tint(0x2B333E).mapColor(MapColor.SAND).fuseParticle(ParticleTypes.ASH).build());

    public static final ChargeSpec TERRACE = register(ChargeSpec.of("terrace")
            .radius(7.0F).shape(BlastShape.terrace(16)).drops(DropPolicy.FULL)
            .damage(4.0F).tint(0x86D415).mapColor(MapColor.PLANT).fuseParticle(ParticleTypes.CLOUD).build());

    /**
     * Has the highest blast pitch here, 1.8, with low damage (2.0) and knockback (0.2).
     */
    public static final ChargeSpec CORER = register(ChargeSpec.of("corer")
            .radius(4.0F).shape(BlastShape.columnDown()).drops(DropPolicy.FULL)
            .damage(2.0F).knockback(0.2F).tint(0x2B333E).mapColor(MapColor.COLOR_GRAY)
            .fuseParticle(ParticleTypes.WHITE_SMOKE).sound(SoundEvents.GENERIC_EXPLODE.value(), 2.0F, 1.8F).build());

    public static final ChargeSpec SCULPTOR = register(ChargeSpec.of("sculptor")
            .radius(6.0F).shape(BlastShape.pyramid()).drops(DropPolicy.FULL)
            .damage(3.0F).tint(0xE0AA15).mapColor(MapColor.QUARTZ).fuseParticle(ParticleTypes.GLOW).build());

    public static final ChargeSpec MOAT = register(ChargeSpec.of("moat")
            .radius(7.0F).shape(BlastShape.moat(2, 3)).drops(DropPolicy.FULL)
            .damage(5.0F).tint(0xD4640C).mapColor(MapColor.DIRT).fuseParticle(ParticleTypes.ASH).build());

    public static final ChargeSpec SEISMIC = register(ChargeSpec.of("seismic")
            .radius(6.0F).shape(BlastShape.coneDown()).drops(DropPolicy.FULL)
            .damage(6.0F).tint(0x828C9B).mapColor(MapColor.DEEPSLATE).fuseParticle(ParticleTypes.SMOKE)
            .sound(SoundEvents.GENERIC_EXPLODE.value(), 3.5F, 0.7F).build());

    /**
     * Removes no blocks and drops nothing (shape none, drops NONE) and has zero knockback. Its
     * 60-tick fuse is 20 ticks shorter than the default 80.
     */
    public static final ChargeSpec SINGULARITY = register(ChargeSpec.of("singularity")
            .radius(6.0F).shape(BlastShape.none()).drops(DropPolicy.NONE)
            .damage(5.0F).knockback(0.0F).fuse(60).tint(0x783ECF).mapColor(MapColor.COLOR_PURPLE)
            .fuseParticle(ParticleTypes.REVERSE_PORTAL).sound(SoundEvents.GENERIC_EXPLODE.value(), 3.0F, 0.5F)
            .effect(new SingularityEffect(44, 0.55, 2.2)).build());

    /**
     * Has no damage and no block shape, so knockback 2.8 is its only direct output; only FISSION's
     * 3.0 is higher.
     */
    public static final ChargeSpec REPULSOR = register(ChargeSpec.of("repulsor")
            .radius(6.0F).shape(BlastShape.none()).drops(DropPolicy.NONE)
            .damage(0.0F).knockback(2.8F).tint(0x1BB0D4).mapColor(MapColor.SNOW)
            .fuseParticle(ParticleTypes.CLOUD).burstParticle(ParticleTypes.GUST)
            .sound(SoundEvents.GENERIC_EXPLODE.value(), 2.0F, 1.6F).build());

    /**
     * Uses the GUST burst like REPULSOR and keeps the default explosion sound at volume 4.0 and
     * pitch 1.0.
     */
    public static final ChargeSpec UPDRAFT = register(ChargeSpec.of("updraft")
            .radius(5.0F).shape(BlastShape.none()).drops(DropPolicy.NONE)
            .damage(3.0F).knockback(2.0F).tint(0x1BB0D4).mapColor(MapColor.COLOR_LIGHT_BLUE)
            .fuseParticle(ParticleTypes.CLOUD).burstParticle(ParticleTypes.GUST)
            .effect(new UpdraftEffect(70, 0.75)).build());

    /**
     * Removes a sphere of blocks with full drops but sets knockback to zero.
     */
    public static final ChargeSpec IMPLOSION = register(ChargeSpec.of("implosion")
            .radius(5.5F).shape(BlastShape.sphere()).drops(DropPolicy.FULL)
            .damage(6.0F).knockback(0.0F).tint(0x783ECF).mapColor(MapColor.COLOR_BLACK)
            .fuseParticle(ParticleTypes.REVERSE_PORTAL).sound(SoundEvents.GENERIC_EXPLODE.value(), 2.5F, 0.55F)
            .effect(new InwardPullEffect(1.4)).build());

    /**
     * Pairs waterproof with SINKING motion, so water does not put it out while it moves as a
     * sinking charge.
     */
    public static final ChargeSpec HYDRO = register(ChargeSpec.of("hydro")
            .radius(5.5F).shape(BlastShape.sphere()).drops(DropPolicy.DECAYED)
            .damage(7.0F).waterproof().motion(Motion.SINKING).tint(0x1BB0D4)
            .mapColor(MapColor.WATER).fuseParticle(ParticleTypes.BUBBLE)
            .sound(SoundEvents.GENERIC_EXPLODE.value(), 3.0F, 0.85F)
            .effect(new DisplaceFluidEffect(1.4)).build());

    /**
     * Also waterproof, but keeps the default BALLISTIC motion. GLASS_BREAK is passed as a
     * SoundEvent directly, whereas GENERIC_EXPLODE needs value() to unwrap it.
     */
    public static final ChargeSpec CRYO = register(ChargeSpec.of("cryo")
            .radius(6.0F).shape(BlastShape.none()).drops(DropPolicy.NONE)
            .damage(1.0F).knockback(0.2F).waterproof().tint(0x1BB0D4)
            .mapColor(MapColor.ICE).fuseParticle(ParticleTypes.SNOWFLAKE).burstParticle(ParticleTypes.SNOWFLAKE)
            .sound(SoundEvents.GLASS_BREAK, 3.0F, 0.6F)
            .effect(new FreezeEffect(220)).build());

    public static final ChargeSpec INCENDIARY = register(ChargeSpec.of("incendiary")
            .radius(4.0F).shape(BlastShape.roughSphere()).drops(DropPolicy.NONE)
            .damage(6.0F).fire().tint(0xC72018).mapColor(MapColor.COLOR_ORANGE)
            .fuseParticle(ParticleTypes.FLAME).burstParticle(ParticleTypes.LAVA)
            .sound(SoundEvents.GENERIC_EXPLODE.value(), 3.0F, 1.15F).build());

    public static final ChargeSpec STORM = register(ChargeSpec.of("storm")
            .radius(6.0F).shape(BlastShape.none()).drops(DropPolicy.NONE)
            .damage(4.0F).knockback(0.8F).tint(0xE0AA15).mapColor(MapColor.COLOR_CYAN)
            .fuseParticle(ParticleTypes.ELECTRIC_SPARK).burstParticle(ParticleTypes.ELECTRIC_SPARK)
            .effect(new LightningEffect(7, false)).build());

    /**
     * Has the largest radius (16) and damage (30) here, with a 140-tick fuse. Its two effects stay
     * in the order added: column first, then fallout.
     */
    public static final ChargeSpec FISSION = register(ChargeSpec.of("fission")
            .radius(16.0F).shape(BlastShape.sphere()).drops(DropPolicy.NONE)
            .damage(30.0F).knockback(3.0F).fuse(140).fire().tint(0x86D415).mapColor(MapColor.COLOR_GREEN)
            .fuseParticle(ParticleTypes.LARGE_SMOKE).sound(SoundEvents.GENERIC_EXPLODE.value(), 8.0F, 0.35F)
            .effect(new ColumnEffect(ParticleTypes.LARGE_SMOKE, 26, 1.1))
            .effect(new FalloutEffect(1200, 1.6)).build());

    public static final ChargeSpec RELAY = register(ChargeSpec.of("relay")
            .radius(3.5F).shape(BlastShape.roughSphere()).drops(DropPolicy.DECAYED)
            .damage(4.0F).fuse(60).tint(0xE0AA15).mapColor(MapColor.COLOR_YELLOW)
            .fuseParticle(ParticleTypes.ELECTRIC_SPARK).sound(SoundEvents.GENERIC_EXPLODE.value(), 2.5F, 1.25F)
            .effect(new RelayEffect(8, 3)).build());

    /**
     * Sets no fuse particle, so it keeps the default smoke. It sets no fuse length either, so it
     * carries the default 80 ticks.
     */
    public static final ChargeSpec TIMER = register(ChargeSpec.of("timer")
            .radius(4.5F).shape(BlastShape.roughSphere()).drops(DropPolicy.DECAYED)
            .damage(8.0F).fuseMode(FuseMode.ADJUSTABLE).tint(0xD4640C).mapColor(MapColor.COLOR_BLUE).build());

    /**
     * Apart from the REMOTE fuse mode, tint, map color and spark particle, its values match
     * TIMER's.
     */
    public static final ChargeSpec REMOTE = register(ChargeSpec.of("remote")
            .radius(4.5F).shape(BlastShape.roughSphere()).drops(DropPolicy.DECAYED)
            .damage(8.0F).fuseMode(FuseMode.REMOTE).tint(0x783ECF).mapColor(MapColor.COLOR_MAGENTA)
            .fuseParticle(ParticleTypes.ELECTRIC_SPARK).build());

    /**
     * triggerRange(4) restates the builder default of 4; the fuse is cut to 20 ticks.
     */
    public static final ChargeSpec PROXIMITY = register(ChargeSpec.of("proximity")
            .radius(4.0F).shape(BlastShape.roughSphere()).drops(DropPolicy.DECAYED)
            .damage(9.0F).fuse(20).fuseMode(FuseMode.PROXIMITY).triggerRange(4)
            .tint(0xC72018).mapColor(MapColor.COLOR_RED).fuseParticle(ParticleTypes.CRIT).build());

    public static final ChargeSpec ADHESIVE = register(ChargeSpec.of("adhesive")
            .radius(4.0F).shape(BlastShape.roughSphere()).drops(DropPolicy.DECAYED)
            .damage(7.0F).motion(Motion.ADHESIVE).tint(0x86D415).mapColor(MapColor.COLOR_LIGHT_GREEN)
            .fuseParticle(ParticleTypes.ITEM_SLIME).build());

    /**
     * Uses the enderman teleport sound, one of two non-explosion sounds here along with CRYO's
     * glass break.
     */
    public static final ChargeSpec ENDER = register(ChargeSpec.of("ender")
            .radius(6.0F).shape(BlastShape.none()).drops(DropPolicy.NONE)
            .damage(3.0F).knockback(0.5F).tint(0x783ECF).mapColor(MapColor.WARPED_WART_BLOCK)
            .fuseParticle(ParticleTypes.PORTAL).burstParticle(ParticleTypes.PORTAL)
            .sound(SoundEvents.ENDERMAN_TELEPORT, 4.0F, 0.6F)
            .effect(new EnderShuffleEffect(140, 10)).build());

    /**
     * Has the longest fuse here, 400 ticks, five times the default 80.
     */
    public static final ChargeSpec METEOR = register(ChargeSpec.of("meteor")
            .radius(8.0F).shape(BlastShape.roughSphere()).drops(DropPolicy.NONE)
            .damage(16.0F).knockback(2.0F).fuse(400).fire().motion(Motion.METEOR)
            .tint(0xC72018).mapColor(MapColor.NETHER)
            .fuseParticle(ParticleTypes.FLAME).sound(SoundEvents.GENERIC_EXPLODE.value(), 6.0F, 0.5F).build());

    public static final ChargeSpec ROCKET = register(ChargeSpec.of("rocket")
            .radius(5.0F).shape(BlastShape.roughSphere()).drops(DropPolicy.NONE)
            .damage(9.0F).knockback(1.5F).fuse(90).motion(Motion.ROCKET)
            .tint(0xD4640C).mapColor(MapColor.WOOL)
            .fuseParticle(ParticleTypes.FLAME).sound(SoundEvents.GENERIC_EXPLODE.value(), 4.0F, 1.1F).build());

    /** Every registered charge, in registration order. */
    public static List<ChargeSpec> all() {
        // Returns an unmodifiable copy, so callers cannot alter the registry through it. The copy
        // keeps the declaration order of the constants.
        return List.copyOf(REGISTRY.values());
    }

    /** Exact lookup by id; falls back to DEMOLITION for anything unregistered. */
    public static ChargeSpec byId(String id) {
        // A LinkedHashMap accepts a null key in get, so a null id also falls through to the
        // fallback rather than throwing.
        ChargeSpec spec = REGISTRY.get(id);
        // For example, the block name "demolition_tnt" or a misspelled id is not a key, so either
        // yields DEMOLITION. Callers cannot tell such a miss from a real lookup of DEMOLITION.
        return spec != null ? spec : DEMOLITION;
    }

    /** Whether this charge is switched off in the config. */
    public static boolean isDisabled(ChargeSpec spec) {
        // Matches by id string, so the config must list ids such as "hydro", not block names such
        // as "hydro_tnt". The config is queried on every call rather than cached here.
        return DalreRixConfig.disabledCharges().contains(spec.id());
    }
}
