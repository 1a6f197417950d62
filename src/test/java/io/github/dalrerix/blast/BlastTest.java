/*
 * Drives the blast package through Detonator.fire and BlastEngine.submit on a fresh level, then
 * ticks until idle and inspects blocks, item entities, health, knockback, sounds and particles. It
 * covers detonation side effects under the damage settings, the engine's queue cap and shared
 * per-tick block budget, drop policies and DropAccumulator, PosBuffer ordering, each crater shape,
 * block filters, protection rules, and Field lifetimes across levels and server stop. Most blasts
 * are aimed at O facing EAST, and stone is counted in a 17-block cube around O.
 */
package io.github.dalrerix.blast;

import static io.github.dalrerix.TestHost.*;
import static io.github.dalrerix.blast.BlastShape.*;
import static io.github.dalrerix.blast.DropPolicy.*;
import static io.github.dalrerix.charge.Charges.*;
import static io.github.dalrerix.config.DalreRixConfig.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dalrerix.charge.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class BlastTest {
    private static final BlockPos O = new BlockPos(0, 64, 0);
    private static final BlockState S = STONE.defaultBlockState();

    /**
     * No owner, facing EAST; the position vector is the bottom centre of the block.
     */
    private static Detonation det(ServerLevel l, ChargeSpec s, int r) {
        return new Detonation(l, O, Vec3.atBottomCenterOf(O), null, s, r, Direction.EAST, 0);
    }

    /**
     * A test spec with a cube crater, so a radius 2 blast covers 5 × 5 × 5 = 125 blocks.
     */
    private static ChargeSpec box(DropPolicy d) {
        return ChargeSpec.of("t2").shape(cube()).drops(d).build();
    }

    /**
     * Walks 17³ = 4913 positions: x = i % 17 - 8, y = 56 + i / 17 % 17, z = i / 289 - 8, so i = 0
     * is (-8,56,-8) and i = 4912 is (8,72,8), a cube centred on O.
     */
    private static long count(ServerLevel l, Block b) {
        return IntStream.range(0, 4913)
                .filter(i -> l.getBlockState(new BlockPos(i % 17 - 8, 56 + i / 17 % 17, i / 289 - 8)).is(b)).count();
    }

    /**
     * One entry per item entity: its stack size.
     */
    private static List<Integer> items(ServerLevel l) {
        return l.getEntitiesOfClass(ItemEntity.class, new AABB(-99, -99, -99, 99, 300, 99))
                .stream().map(e -> e.getItem().getCount()).toList();
    }

    /**
     * A pig 2.5 blocks east of O and a player 1.5 blocks west take a radius 5 DEMOLITION blast;
     * returns both healths and both x velocities.
     */
    private static double[] hit(ServerLevel l) {
        var pig = EntityTypes.PIG.create(l, EntitySpawnReason.COMMAND);
        pig.setPos(2.5, 64, 0.5);
        l.addFreshEntity(pig);
        var p = player(l, -1.5, 64, 0.5);
        Detonator.fire(det(l, DEMOLITION, 5));
        return new double[] {pig.getHealth(), p.getHealth(), pig.getDeltaMovement().x, p.getDeltaMovement().x};
    }

    /** Sound, burst, damage and knockback under the damage config; water puts a charge out. */
    @Test
    void detonation() {
        var l = level();
        // Defaults: each loses 4.8 health and is pushed 0.6 away from O, the pig east and the
        // player west; one block job stays queued.
        assertArrayEquals(new double[] {15.2, 15.2, .6, -.6}, hit(l), 1e-4);
        assertEquals(DEMOLITION.blastSound(), l.sounds().get(0).sound());
        assertTrue(l.particles().stream().anyMatch(p -> p.type() == ParticleTypes.EXPLOSION && p.count() == 10));
        assertEquals(1, BlastEngine.forLevel(l).queuedBlasts());
        l = level();
        DAMAGE_MULTIPLIER.set(2.0);
        PLAYER_DAMAGE_MULTIPLIER.set(0.25);
        // Multipliers stack: the pig loses 4.8 × 2 = 9.6 (20 → 10.4), the player 4.8 × 2 × 0.25 =
        // 2.4 (20 → 17.6).
        assertArrayEquals(new double[] {10.4, 17.6, .6, -.6}, hit(l), 1e-4);
        l = level();
        PLAYER_DAMAGE.set(false);
        // With player damage off the player keeps full health but is still knocked back.
        assertArrayEquals(new double[] {15.2, 20, .6, -.6}, hit(l), 1e-4);
        l = level();
        l.setBlock(O, WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
        // Water at O puts the charge out: no damage, no push, an extinguish sound and nothing
        // queued.
        assertArrayEquals(new double[] {20, 20, 0, 0}, hit(l));
        assertEquals(SoundEvents.GENERIC_EXTINGUISH_FIRE, l.sounds().get(0).sound());
        assertEquals(0, BlastEngine.forLevel(l).queuedBlasts());
    }

    /** An Incendiary's fire stands after its blast, only while allowFire; effects run in order. */
    @Test
    void fireAndEffects() {
        for (boolean allow : new boolean[] {true, false}) {
            var l = level();
            ALLOW_FIRE.set(allow);
            // A stone floor from y 60 to 63 under an INCENDIARY of radius 8; fire must stand after
            // settling only when allowFire is on.
            fill(l, -9, 60, -9, 9, 63, 9, S);
            Detonator.fire(det(l, INCENDIARY, 8));
            settle(l, 50);
            assertEquals(allow, count(l, FIRE) > 0);
        }
        var log = new ArrayList<Object>();
        ChargeSpec s = ChargeSpec.of("t2").shape(none()).effect(log::add).effect(d -> log.add(2)).build();
        var d = det(level(), s, 3);
        Detonator.fire(d);
        // Effects run in the order added, and each receives the Detonation itself.
        assertEquals(List.of(d, 2), log);
    }

    /** Queue cap, shared per-tick budget, drops only at the end, blockDamage off, server stop. */
    @Test
    void engine() {
        var l = level();
        MAX_QUEUED_BLASTS.set(2);
        BLOCKS_PER_TICK.set(16);
        fill(l, -2, 62, -2, 2, 66, 2, S);
        var e = BlastEngine.forLevel(l);
        assertTrue(e.submit(det(l, box(FULL), 2)));
        assertTrue(e.submit(det(l, box(FULL), 2)));
        // With the cap at 2, the third submission is refused.
        assertFalse(e.submit(det(l, box(FULL), 2)));
        l.tick();
        // The 16-block budget is shared across queued blasts: one tick removes 16 of the 125
        // stone, and no drops appear yet.
        assertEquals(125 - 16, count(l, STONE));
        assertEquals(List.of(), items(l));
        assertEquals(31, settle(l, 100));
        // The level settles after 31 more ticks; only then do drops appear, all 125 stone as
        // stacks of 64 and 61.
        assertEquals(List.of(64, 61), items(l));

        l = level();
        BLOCK_DAMAGE.set(false);
        fill(l, -2, 62, -2, 2, 66, 2, S);
        Detonator.fire(det(l, DEMOLITION, 2));
        settle(l, 10);
        // With block damage off the blast leaves every stone standing.
        assertEquals(125, count(l, STONE));
        BLOCK_DAMAGE.set(true);
        BlastEngine.forLevel(l).submit(det(l, DEMOLITION, 2));
        // Stopping the loader empties the queue, so the next tick breaks nothing.
        LOADER.stop();
        l.tick();
        assertEquals(0, BlastEngine.forLevel(l).queuedBlasts());
        assertEquals(125, count(l, STONE));
    }

    /**
     * Fills a cube of side 2r + 1 around O with stone, fires a box blast of radius r, and returns
     * the total number of items dropped.
     */
    private static int drops(DropPolicy d, int r, boolean decay, int cap) {
        var l = level();
        l.getGameRules().set(GameRules.BLOCK_EXPLOSION_DROP_DECAY, decay);
        MAX_DROP_STACKS.set(cap);
        fill(l, -r, 64 - r, -r, r, 64 + r, r, S);
        BlastEngine.forLevel(l).submit(det(l, box(d), r));
        settle(l, 20);
        return items(l).stream().mapToInt(Integer::intValue).sum();
    }

    /** Drops by policy (DECAYED at chance 1 for radius 1 or decay off), capped by maxDropStacks. */
    @Test
    void dropPolicies() {
        // FULL drops all 125; NONE drops nothing; DECAYED with decay off drops all 125; DECAYED at
        // radius 1 drops all 27 even with decay on; a cap of one stack leaves 64.
        assertEquals(125, drops(FULL, 2, true, 256));
        assertEquals(0, drops(NONE, 2, false, 256));
        assertEquals(125, drops(DECAYED, 2, false, 256));
        assertEquals(27, drops(DECAYED, 1, true, 256));
        assertEquals(64, drops(FULL, 2, true, 1));
    }

    /** The accumulator tops up held stacks first and drops what no free stack takes. */
    @Test
    void accumulator() {
        var l = level();
        // Holds at most two stacks.
        DropAccumulator a = new DropAccumulator(2);
        a.add(new ItemStack(Items.STONE, 40));
        a.add(new ItemStack(Items.STONE, 40));
        a.add(new ItemStack(Items.DIRT, 5));
        a.add(new ItemStack(Items.STONE, 10));
        a.spawn(l, Vec3.ZERO);
        a.spawn(l, Vec3.ZERO);
        // Stone 40 + 40 fills one stack to 64 and starts a second with 16; the 5 dirt find no free
        // stack and appear nowhere; 10 more stone top the second up to 26. The second spawn adds
        // nothing.
        assertEquals(List.of(64, 26), items(l));
    }

    /** flatten orders positions nearest first, stable, negatives as 0. */
    @Test
    void flattenNearestFirst() {
        PosBuffer b = new PosBuffer(1);
        int[] d = {3, 0, -5, 3, 1};
        for (int i = 0; i < d.length; i++) {
            b.add(i, d[i]);
        }
        // Distances 3, 0, -5, 3, 1, with -5 taken as 0: indices 1 and 2 (distance 0, in insertion
        // order), then 4, then 0 and 3.
        assertArrayEquals(new long[] {1, 2, 4, 0, 3}, b.flatten());
    }

    /**
     * Positions come back as packed longs, which ext unpacks with BlockPos.getX, getY and getZ.
     */
    private static long[] shape(BlastShape s, LevelReader l, int y, int r, Direction f) {
        PosBuffer b = new PosBuffer(1);
        s.collect(l, new BlockPos(0, y, 0), r, f, b);
        return b.flatten();
    }

    /**
     * Position count followed by min..max on each axis.
     */
    private static String ext(BlastShape s, LevelReader l, int y, int r, Direction f) {
        long[] a = shape(s, l, y, r, f);
        String out = "" + a.length;
        for (LongToIntFunction c : new LongToIntFunction[] {BlockPos::getX, BlockPos::getY, BlockPos::getZ}) {
            var st = LongStream.of(a).mapToInt(c).summaryStatistics();
            out += " " + st.getMin() + ".." + st.getMax();
        }
        return out;
    }

    private static Set<Long> set(BlastShape s, LevelReader l, int r) {
        return LongStream.of(shape(s, l, 0, r, Direction.EAST)).boxed().collect(Collectors.toSet());
    }

    /** Each crater shape's extent, cut at the build range. */
    @Test
    void shapes() {
        var l = level();
        Direction e = Direction.EAST;
        // Radius 2 sphere: 33 positions, 1 + 6 + 12 + 8 + 6 by squared distance 0 to 4.
        assertEquals("33 -2..2 -2..2 -2..2", ext(sphere(), l, 0, 2, e));
        Set<Long> rough = set(roughSphere(), l, 4);
        // The rough sphere of radius 4 lies between the spheres of radius 3 and 5.
        assertTrue(rough.containsAll(set(sphere(), l, 3)) && set(sphere(), l, 5).containsAll(rough));
        // The tunnel runs along the facing, 4 blocks long with a 3 × 3 cross-section: 36
        // positions; facing UP it runs along y.
        assertEquals("36 0..3 -1..1 -1..1", ext(tunnel(1, 1, 3), l, 0, 1, e));
        assertEquals("36 -1..1 0..3 -1..1", ext(tunnel(1, 1, 3), l, 0, 1, Direction.UP));
        assertEquals("80 -1..1 1..16 -1..1", ext(terrace(16), l, 0, 1, e));
        // The column runs straight down from y 0 to the floor at -64, 65 blocks, whatever the
        // radius.
        assertEquals("65 0..0 -64..0 0..0", ext(columnDown(), l, 0, 5, e));
        assertEquals("35 -2..2 -2..0 -2..2", ext(pyramid(), l, 0, 2, e));
        assertEquals("168 -3..3 -3..3 -3..3", ext(moat(2, 3), l, 0, 3, e));
        assertEquals("19 -2..2 -2..0 -2..2", ext(coneDown(), l, 0, 1, e));
        assertEquals(0, shape(none(), l, 0, 3, e).length);
        // At the bottom of the build range only y -64..-62 survive, 23 of the sphere's 33; a
        // radius 1 cube at y 319 keeps 318..319, 2 × 9 = 18.
        assertEquals("23 -2..2 -64..-62 -2..2", ext(sphere(), l, -64, 2, e));
        assertEquals("18 -1..1 318..319 -1..1", ext(cube(), l, 319, 1, e));
        fill(l, -3, -3, -3, 3, 3, 3, S);
        // In solid stone the cavity matches the radius 2 sphere.
        assertEquals("33 -2..2 -2..2 -2..2", ext(cavity(), l, 0, 2, e));
        l.removeBlock(new BlockPos(0, 3, 0), false);
        // Opening air at (0,3,0) drops (0,2,0), the sphere's only position at y 2, leaving 32 with
        // y up to 1.
        assertEquals("32 -2..2 -2..1 -2..2", ext(cavity(), l, 0, 2, e));
    }

    /** Shaft spares ores in a real blast; sparingFluids, onlyGrowth and a short-circuiting and. */
    @Test
    void filters() {
        var l = level();
        fill(l, 0, 63, -1, 16, 65, 1, S);
        l.setBlock(new BlockPos(2, 64, 0), IRON_ORE.defaultBlockState(), Block.UPDATE_CLIENTS);
        // Stone from x 0 to 16 around y 64 with iron ore at (2,64,0); a radius 1 SHAFT blast
        // facing EAST.
        BlastEngine.forLevel(l).submit(det(l, SHAFT, 1));
        settle(l, 20);
        // The ore survives, (3,65,1) is cleared, and (4,64,0) is still stone.
        assertTrue(l.getBlockState(new BlockPos(2, 64, 0)).is(IRON_ORE));
        assertTrue(l.getBlockState(new BlockPos(3, 65, 1)).isAir());
        assertTrue(l.getBlockState(new BlockPos(4, 64, 0)).is(STONE));
        BlockFilter fluids = BlockFilter.sparingFluids();
        BlockFilter growth = BlockFilter.onlyGrowth();
        assertFalse(fluids.mayRemove(l, O, WATER.defaultBlockState()));
        assertTrue(fluids.mayRemove(l, O, S));
        assertTrue(Stream.of(WHEAT, OAK_LEAVES, POPPY, SHORT_GRASS)
                .allMatch(b -> growth.mayRemove(l, O, b.defaultBlockState())));
        assertFalse(growth.mayRemove(l, O, S));
        BlockFilter never = (r, p, s) -> fail();
        // onlyGrowth rejects stone, so and() never calls the second filter, whose fail() would end
        // the test.
        assertFalse(growth.and(never).mayRemove(l, O, S));
        assertFalse(fluids.and(growth).mayRemove(l, O, S));
    }

    /**
     * Places the block at O, optionally adds a player owner, fires a radius 0 box blast without
     * drops at O, and reports whether the block survived.
     */
    private static boolean spared(ServerLevel l, Block b, boolean owned) {
        l.setBlock(O, b.defaultBlockState(), Block.UPDATE_CLIENTS);
        var owner = owned ? player(l, 5, 70, 5) : null;
        BlastEngine.forLevel(l).submit(new Detonation(l, O, Vec3.ZERO, owner, box(NONE), 0, Direction.EAST, 0));
        settle(l, 5);
        return l.getBlockState(O).is(b);
    }

    /** Block entities, the resistance ceiling, mobGriefing and a cancelled break event spare blocks. */
    @Test
    void protection() {
        var l = level();
        // Block entities are protected by default; turning that off lets the chest break.
        assertTrue(spared(l, CHEST, false));
        PROTECT_BLOCK_ENTITIES.set(false);
        assertFalse(spared(l, CHEST, false));
        // Obsidian survives the default resistance ceiling; a ceiling of 4.2 spares basalt too,
        // and 1300 lets obsidian break.
        assertTrue(spared(l, OBSIDIAN, false));
        RESISTANCE_CEILING.set(4.2);
        assertTrue(spared(l, BASALT, false));
        RESISTANCE_CEILING.set(1300.0);
        assertFalse(spared(l, OBSIDIAN, false));
        l.getGameRules().set(GameRules.MOB_GRIEFING, false);
        // With mobGriefing off an ownerless blast spares stone, but a player-owned one still
        // breaks it.
        assertTrue(spared(l, STONE, false));
        assertFalse(spared(l, STONE, true));
        Consumer<BlockEvent.BreakEvent> deny = ev -> ev.setCanceled(true);
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, deny);
        // A cancelled break event spares the block; the listener is removed in finally so later
        // blasts and tests are unaffected.
        try {
            assertTrue(spared(l, STONE, true));
        } finally {
            NeoForge.EVENT_BUS.unregister(deny);
        }
        assertFalse(spared(l, STONE, true));
        l.getGameRules().set(GameRules.MOB_GRIEFING, true);
        assertFalse(spared(l, STONE, false));
    }

    /** Fields pulse on their interval, expire, tick on every server level and clear on server stop. */
    @Test
    void fields() {
        var l = level();
        var other = new ServerLevel(
                ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("t2", "other")), 0, 64);
        List<Integer> seen = new ArrayList<>();
        // A field on the main level reporting its remaining count every 2 ticks, one on the other
        // level, and one with 0 that must never pulse.
        Field.add(l, Vec3.ZERO, 4, 44, 2, (lv, f) -> seen.add(f.remaining()));
        Field.add(other, Vec3.ZERO, 4, 2, 1, (lv, f) -> seen.add(0));
        Field.add(l, Vec3.ZERO, 4, 0, 1, (lv, f) -> fail());
        for (int i = 0; i < 43; i++) {
            l.tick();
        }
        assertEquals(1, Field.active(l));
        l.tick();
        other.tick();
        // After 44 ticks the main level's fields are all gone, while the other level's field,
        // ticked once, is still active.
        assertEquals(List.of(0, 1), List.of(Field.active(l), Field.active(other)));
        // The main field reported 44, 42, … down to 0.
        assertEquals(IntStream.iterate(44, i -> i >= 0, i -> i - 2).boxed().toList(), seen);
        // Stopping the loader clears fields on every level, including the other one.
        LOADER.stop();
        assertEquals(0, Field.active(other));
    }
}
