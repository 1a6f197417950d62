/*
 * Defines the server's demolition settings as a NeoForge config spec in limits, damage, protection
 * and content sections, exposing each as a static handle read through get() at use time. The
 * static initializer declares every entry on one builder and builds SPEC last, so an entry belongs
 * to the spec only if it is defined before build(). Two helpers turn raw values into what callers
 * need: a lowercase set of disabled charge IDs, and a blast radius clamped to the configured
 * ceiling.
 */
package io.github.dalrerix.config;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class DalreRixConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue MAX_RADIUS;
    public static final ModConfigSpec.IntValue BLOCKS_PER_TICK;
    public static final ModConfigSpec.IntValue MAX_QUEUED_BLASTS;
    public static final ModConfigSpec.IntValue MAX_DROP_STACKS;
    public static final ModConfigSpec.IntValue MAX_CHAIN_DEPTH;

    public static final ModConfigSpec.BooleanValue BLOCK_DAMAGE;
    public static final ModConfigSpec.BooleanValue PLAYER_DAMAGE;
    public static final ModConfigSpec.BooleanValue ENTITY_DAMAGE;
    public static final ModConfigSpec.DoubleValue DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue PLAYER_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue ALLOW_FIRE;

    public static final ModConfigSpec.BooleanValue RESPECT_PROTECTION;
    public static final ModConfigSpec.BooleanValue RESPECT_MOB_GRIEFING;
    public static final ModConfigSpec.BooleanValue PROTECT_BLOCK_ENTITIES;
    public static final ModConfigSpec.DoubleValue RESISTANCE_CEILING;

    /**
     * Kept private so callers get the normalised set from disabledCharges() rather than the raw
     * list.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_CHARGES;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Each push/pop pair nests the following keys under that section name, so maxRadius lives
        // at limits.maxRadius; an unbalanced push would nest every later key too.
        b.comment("Demolition Limits: Bounds worst-case calculations to guarantee flat server TPS.")
                .push("limits");
        // Allowed range is 1 to 64 with default 20; clampRadius reads it on every call.
        MAX_RADIUS = b.comment("Ceiling on any kinetic charge's blast radius in blocks.",
                        "Charges requesting a higher radius are clamped to this value.")
                .defineInRange("maxRadius", 20, 1, 64);
        BLOCKS_PER_TICK = b.comment("Maximum number of block removals executed per tick across all active blasts.",
                        "Lower this value if you experience tick lag during mega-explosions.")
                .defineInRange("blocksPerTick", 256, 16, 65536);
        MAX_QUEUED_BLASTS = b.comment("Maximum concurrent blast jobs queued on one level before excess requests are dropped.")
                .defineInRange("maxQueuedBlasts", 16, 1, 256);
        MAX_DROP_STACKS = b.comment("Maximum distinct 64-item stacks dropped per blast to prevent item entity spam.")
                .defineInRange("maxDropStacks", 256, 0, 4096);
        MAX_CHAIN_DEPTH = b.comment("Maximum recursion depth for sequential Relay Charge propagation.")
                .defineInRange("maxChainDepth", 8, 0, 64);
        b.pop();

        b.comment("Damage & Hazard Configuration.").push("damage");
        BLOCK_DAMAGE = b
                .comment("Master toggle for block destruction.",
                        "When set to false, charges produce sound, particles, and kinetic impulses without destroying terrain.")
                .define("blockDamage", true);
        PLAYER_DAMAGE = b.comment("Whether charges inflict health damage on players.").define("playerDamage", true);
        ENTITY_DAMAGE = b.comment("Whether charges inflict health damage on non-player mobs.").define("entityDamage", true);
        DAMAGE_MULTIPLIER = b.comment("Global multiplier applied to explosion damage dealt by all kinetic charges.")
                .defineInRange("damageMultiplier", 1.0, 0.0, 8.0);
        PLAYER_DAMAGE_MULTIPLIER = b.comment("Additional damage scaling applied exclusively to players.")
                .defineInRange("playerDamageMultiplier", 1.0, 0.0, 8.0);
        ALLOW_FIRE = b.comment("Whether incendiary charges are permitted to ignite fires on exposed surfaces.")
                .define("allowFire", true);
        b.pop();

        b.comment("Protection Interlocks & Claim Compatibility.").push("protection");
        RESPECT_PROTECTION = b.comment(
                        "Dispatches NeoForge BreakBlockEvent before breaking blocks, respecting claim mods like FTB Chunks.")
                .define("respectProtection", true);
        RESPECT_MOB_GRIEFING = b.comment("Honors the vanilla mobGriefing gamerule when charges are triggered without an owning player.")
                .define("respectMobGriefing", true);
        PROTECT_BLOCK_ENTITIES = b.comment("Prevents charges from destroying blocks with BlockEntities (chests, furnaces, machines).")
                .define("protectBlockEntities", true);
        RESISTANCE_CEILING = b.comment(
                        "Blocks with explosion resistance equal to or exceeding this threshold are immune (Obsidian is 1200).")
                .defineInRange("resistanceCeiling", 1200.0, 0.0, 4_000_000.0);
        b.pop();

        b.comment("Content Whitelist & Blacklist.").push("content");
        // Entries must be non-blank strings; anything else fails the element validator.
        DISABLED_CHARGES = b
                .comment("List of charge short-IDs disabled on this server (e.g. [\"fission\", \"meteor\"]).")
                .defineListAllowEmpty("disabledCharges", List.of(), () -> "fission", o -> o instanceof String string && !string.isBlank());
        b.pop();

        // Must run after every define call; entries defined later would not be part of SPEC.
        SPEC = b.build();
    }

    private DalreRixConfig() {
    }

    /**
     * Lowercases each entry with the root locale and collects the results into a set, so "Fission"
     * and "fission" collapse into one. An empty list yields an empty set, and a new set is built
     * on every call.
     */
    public static Set<String> disabledCharges() {
        return DISABLED_CHARGES.get().stream()
                .map(id -> id.toLowerCase(Locale.ROOT))
                .collect(Collectors.toSet());
    }

    /**
     * Rounds the designed radius to the nearest int, caps it at maxRadius and floors it at 1. With
     * maxRadius 20, 25.6 becomes 26 then 20, and 0.3 becomes 0 then 1; negative or NaN input also
     * ends at 1.
     */
    public static int clampRadius(float designed) {
        return Math.max(1, Math.min(MAX_RADIUS.get(), Math.round(designed)));
    }
}
