/*
 * Runs each effect charge in a test host level and checks what its effect leaves behind: moved
 * mobs, launched or shuffled blocks, displaced or frozen fluids, lightning, status effects and
 * chained primes. prime() spawns a charge at (0.5, 64, 0.5) with no owner and fuse 1, so a single
 * l.tick() sets it off. pig() places mobs at the same height, all() gathers entities from a box
 * covering the whole build height, and set() uses only UPDATE_CLIENTS so that neighbours do not
 * react to the test's own blocks.
 */
package io.github.dalrerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dalrerix.blast.Field;
import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;
import io.github.dalrerix.config.DalreRixConfig;
import io.github.dalrerix.entity.KineticPrimedTnt;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EffectTest {
    private static final AABB ALL = new AABB(-64, -64, -64, 64, 320, 64);

    private static KineticPrimedTnt prime(ServerLevel l, ChargeSpec spec, int depth) {
        return KineticPrimedTnt.prime(l, spec, 0.5, 64, 0.5, null, Direction.NORTH, depth, 1);
    }

    private static LivingEntity pig(ServerLevel l, double x, double z) {
        LivingEntity p = EntityTypes.PIG.create(l, EntitySpawnReason.TRIGGERED);
        p.setPos(x, 64, z);
        l.addFreshEntity(p);
        return p;
    }

    private static <T extends Entity> List<T> all(ServerLevel l, Class<T> type) {
        return l.getEntitiesOfClass(type, ALL);
    }

    private static void set(ServerLevel l, BlockPos pos, BlockState state) {
        l.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }

    /** Singularity pulls a mob in while its field holds, then throws it outward. */
    @Test
    void singularityPullsThenReleases() {
        ServerLevel l = TestHost.level();
        LivingEntity p = pig(l, 4.5, 0.5);
        prime(l, Charges.SINGULARITY, 0);
        l.tick();
        // The pig starts east of the charge, so a negative x velocity after the first tick means
        // it is being drawn toward the centre.
        assertTrue(p.getDeltaMovement().x < 0);
        double last = 0;
        // Ticks while any field is live, for at most 100 ticks, and keeps the latest change to the
        // pig's x velocity; that final change must push it east, away from the centre.
        for (int i = 0; i < 100 && Field.active(l) > 0; i++) {
            double before = p.getDeltaMovement().x;
            l.tick();
            if (p.getDeltaMovement().x != before) {
                last = p.getDeltaMovement().x - before;
            }
        }
        assertTrue(last > 0);
    }

    /** Updraft launches only blocks with open air above, upward. */
    @Test
    void updraftLaunchesOpenBlocks() {
        ServerLevel l = TestHost.level();
        TestHost.fill(l, -5, 62, -5, 5, 62, 5, Blocks.STONE.defaultBlockState());
        TestHost.fill(l, -5, 63, -5, 5, 63, 5, Blocks.BEDROCK.defaultBlockState());
        // Stone, then bedrock, then dirt, so only the dirt layer has open air above it; the cell
        // at the centre, where the charge sits, is cleared.
        TestHost.fill(l, -5, 64, -5, 5, 64, 5, Blocks.DIRT.defaultBlockState());
        set(l, new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState());
        prime(l, Charges.UPDRAFT, 0);
        l.tick();
        List<FallingBlockEntity> f = all(l, FallingBlockEntity.class);
        assertFalse(f.isEmpty());
        for (FallingBlockEntity e : f) {
            // Each falling block must be dirt moving upward, and the cell it now occupies must
            // read air.
            assertTrue(e.getBlockState().is(Blocks.DIRT) && e.getDeltaMovement().y > 0);
            assertTrue(l.getBlockState(e.blockPosition()).isAir());
        }
    }

    /** Implosion pulls mobs on both sides toward the centre. */
    @Test
    void implosionPullsInward() {
        ServerLevel l = TestHost.level();
        LivingEntity east = pig(l, 4.5, 0.5);
        LivingEntity west = pig(l, -3.5, 0.5);
        prime(l, Charges.IMPLOSION, 0);
        l.tick();
        // The pigs sit east at 4.5 and west at -3.5, and both must head toward x 0.5.
        assertTrue(east.getDeltaMovement().x < 0);
        assertTrue(west.getDeltaMovement().x > 0);
    }

    /** Hydro under water leaves a dry pocket past its crater, lava included. */
    @Test
    void hydroDisplacesFluid() {
        ServerLevel l = TestHost.level();
        // Water fills the box up to y 68, so the charge at y 64 goes off submerged.
        TestHost.fill(l, -11, 58, -11, 11, 68, 11, Blocks.WATER.defaultBlockState());
        BlockPos water = new BlockPos(7, 63, 0);
        BlockPos lava = new BlockPos(0, 63, -7);
        set(l, lava, Blocks.LAVA.defaultBlockState());
        prime(l, Charges.HYDRO, 0);
        TestHost.settle(l, 400);
        // The checked water and lava each sit about 7.1 blocks from the charge block; the water at
        // (10, 63, 0), about 10.05 away, marks the edge of the pocket. All three are read after
        // 400 settling ticks.
        assertTrue(l.getBlockState(water).isAir());
        assertTrue(l.getBlockState(lava).isAir());
        assertTrue(l.getBlockState(new BlockPos(10, 63, 0)).is(Blocks.WATER));
    }

    /** Cryo turns water to ice, lava to obsidian or basalt, and chills a mob. */
    @Test
    void cryoFreezes() {
        ServerLevel l = TestHost.level();
        BlockPos water = new BlockPos(3, 64, 0);
        BlockPos source = new BlockPos(-3, 64, 0);
        // LEVEL 3 makes this lava a flowing block, which must become basalt, while the source
        // block becomes obsidian.
        BlockPos flowing = new BlockPos(0, 64, -3);
        set(l, water, Blocks.WATER.defaultBlockState());
        set(l, source, Blocks.LAVA.defaultBlockState());
        set(l, flowing, Blocks.LAVA.defaultBlockState().setValue(BlockStateProperties.LEVEL, 3));
        LivingEntity p = pig(l, 0.5, 3.5);
        prime(l, Charges.CRYO, 0);
        l.tick();
        assertTrue(l.getBlockState(water).is(Blocks.ICE));
        assertTrue(l.getBlockState(source).is(Blocks.OBSIDIAN));
        assertTrue(l.getBlockState(flowing).is(Blocks.BASALT));
        assertTrue(p.hasEffect(MobEffects.SLOWNESS));
        assertTrue(p.getTicksFrozen() > 0);
    }

    /** Storm strikes real lightning on the ground within its radius. */
    @Test
    void stormStrikesGround() {
        ServerLevel l = TestHost.level();
        TestHost.fill(l, -6, 60, -6, 6, 60, 6, Blocks.STONE.defaultBlockState());
        prime(l, Charges.STORM, 0);
        l.tick();
        List<LightningBolt> b = all(l, LightningBolt.class);
        assertFalse(b.isEmpty());
        for (LightningBolt e : b) {
            // The stone floor's top is y 61, so each bolt must stand on the ground rather than at
            // the charge's height, within 6 blocks of the centre in x and z, and must not be
            // visual only.
            assertEquals(61.0, e.getY());
            assertTrue(Math.abs(e.getX() - 0.5) <= 6 && Math.abs(e.getZ() - 0.5) <= 6 && !e.isVisualOnly());
        }
    }

    /** Fission sends a particle column, then fallout poisons and, near the centre, withers. */
    @Test
    void fissionColumnAndFallout() {
        ServerLevel l = TestHost.level();
        // Turns off mob damage, which the blast checks for non-player mobs, so both pigs live and
        // only the fallout effects are tested.
        DalreRixConfig.ENTITY_DAMAGE.set(false);
        LivingEntity far = pig(l, 12.5, 0.5);
        LivingEntity near = pig(l, 2.5, 0.5);
        prime(l, Charges.FISSION, 0);
        l.tick();
        // Large smoke above y 90, well over the charge at 64, stands for the column.
        assertTrue(l.particles().stream().anyMatch(p -> p.type() == ParticleTypes.LARGE_SMOKE && p.y() > 90));
        assertTrue(far.hasEffect(MobEffects.POISON));
        assertFalse(far.hasEffect(MobEffects.WITHER));
        // The far pig, 12 blocks out, gets poison only; the near one, 2 blocks out, gets poison at
        // amplifier 1 and wither.
        assertEquals(1, near.getEffect(MobEffects.POISON).getAmplifier());
        assertTrue(near.hasEffect(MobEffects.WITHER));
    }

    /** Relay primes charges in reach, nearer ones sooner, hurries one in flight; not past the depth limit. */
    @Test
    void relayChainsUpToDepthLimit() {
        ServerLevel l = TestHost.level();
        BlockState charge = KineticTntBlock.stateOf(Charges.DEMOLITION);
        BlockPos near = new BlockPos(2, 64, 0);
        BlockPos far = new BlockPos(6, 64, 0);
        set(l, near, charge);
        set(l, far, charge);
        prime(l, Charges.RELAY, 0);
        // A Demolition charge already primed at y 67 with fuse 80, so the test can see the relay
        // shorten a fuse in flight.
        KineticPrimedTnt flying = KineticPrimedTnt.prime(l, Charges.DEMOLITION, 0.5, 67, 0.5,
                null, Direction.NORTH, 0, 80);
        l.tick();
        // After one tick both charge blocks are gone, replaced by primed charges at their block
        // centres, x 2.5 and 6.5.
        assertTrue(l.getBlockState(near).isAir() && l.getBlockState(far).isAir());
        List<KineticPrimedTnt> p = all(l, KineticPrimedTnt.class);
        KineticPrimedTnt a = p.stream().filter(t -> t.getX() == 2.5).findFirst().orElseThrow();
        KineticPrimedTnt b = p.stream().filter(t -> t.getX() == 6.5).findFirst().orElseThrow();
        assertTrue(a.getFuse() < b.getFuse());
        // The nearer charge gets the shorter fuse and chain depth 1, one more than the relay's 0,
        // and the flying charge ends with a fuse of at most 6.
        assertEquals(1, a.chainDepth());
        assertTrue(flying.getFuse() <= 6);

        l = TestHost.level();
        set(l, far, charge);
        // A relay already at the configured maximum depth primes nothing: the far block stays and,
        // once the relay has gone off, no primed charge is left.
        prime(l, Charges.RELAY, DalreRixConfig.MAX_CHAIN_DEPTH.get());
        l.tick();
        assertEquals(charge, l.getBlockState(far));
        assertTrue(all(l, KineticPrimedTnt.class).isEmpty());
    }

    /** Ender moves floor blocks elsewhere (none lost) and warps a mob. */
    @Test
    void enderShuffles() {
        ServerLevel l = TestHost.level();
        // A 13 by 13 stone floor of 169 blocks, one layer below the charge.
        TestHost.fill(l, -6, 63, -6, 6, 63, 6, Blocks.STONE.defaultBlockState());
        LivingEntity p = pig(l, 2.5, 0.5);
        Vec3 start = p.position();
        prime(l, Charges.ENDER, 0);
        l.tick();
        int floor = 0;
        int total = 0;
        // Counts stone across a box well past the floor: a total of 169 means no block was lost,
        // and fewer than 169 left in the floor square means some were moved out.
        for (int x = -17; x <= 17; x++) {
            for (int y = 52; y <= 76; y++) {
                for (int z = -17; z <= 17; z++) {
                    if (l.getBlockState(new BlockPos(x, y, z)).is(Blocks.STONE)) {
                        total++;
                        floor += y == 63 && Math.abs(x) <= 6 && Math.abs(z) <= 6 ? 1 : 0;
                    }
                }
            }
        }
        assertEquals(169, total);
        assertTrue(floor < 169);
        // The pig must end up somewhere other than where it started.
        assertNotEquals(start, p.position());
    }
}
