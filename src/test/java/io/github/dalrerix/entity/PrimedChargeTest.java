package io.github.dalrerix.entity;

import static io.github.dalrerix.TestHost.*;
import static io.github.dalrerix.charge.Charges.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PrimedChargeTest {
    private static ServerLevel floor() {
        var l = level();
        // Stone fills y 60 to 63 over x and z from -6 to 6, so a charge primed at y 64 rests on
        // its top face.
        fill(l, -6, 60, -6, 6, 63, 6, Blocks.STONE.defaultBlockState());
        return l;
    }

    private static KineticPrimedTnt prime(ServerLevel l, ChargeSpec s, double y) {
        // The last two arguments are chain depth and fuse; the tests expect a fuse of 0 to start
        // the spec's own fuse, 80 ticks for Demolition.
        return KineticPrimedTnt.prime(l, s, 0.5, y, 0.5, null, Direction.NORTH, 0, 0);
    }

    private static int run(Level l, Entity e, int n) {
        int t = 0;
        while (!e.isRemoved() && t < n) {
            l.tick();
            t++;
        }
        return t;
    }

    /** A Demolition charge counts down and detonates into a crater; a client copy only counts. */
    @Test
    void demolitionFuse() {
        var l = floor();
        var e = prime(l, DEMOLITION, 64);
        l.tick();
        assertEquals(79, e.getFuse());
        // Priming gives 80 and the manual tick leaves 79; run needs 79 more to detonate, counting
        // the removing tick, so 80 ticks in all.
        assertEquals(80, run(l, e, 99) + 1);
        settle(l, 200);
        // (0, 60, 0) is the slab's lowest layer, so the crater must cut through all four stone
        // layers.
        assertTrue(l.getBlockState(new BlockPos(0, 60, 0)).isAir());
        assertFalse(l.getAllEntities().contains(e));

        // In a client level the copy counts down to -2 without being removed and gives exactly two
        // fuse particles in the four ticks.
        Level c = new Level(true, -64, 319);
        var ce = new KineticPrimedTnt(ModEntityTypes.PRIMED_CHARGE.get(), c);
        ce.setFuse(2);
        c.addFreshEntity(ce);
        run(c, ce, 4);
        assertEquals(-2, ce.getFuse());
        assertFalse(ce.isRemoved());
        assertEquals(2, c.particles().stream().filter(p -> p.type() == DEMOLITION.fuseParticle()).count());
    }

    /** Ballistic hops, rocket bursts at its apex, meteor falls from 48 up, adhesive stays, sinking sinks. */
    @Test
    void motions() {
        var l = floor();
        var b = prime(l, DEMOLITION, 64);
        l.tick();
        assertTrue(b.getY() > 64);

        l = floor();
        var r = prime(l, ROCKET, 64);
        double top = 64;
        while (!r.isRemoved()) {
            l.tick();
            top = Math.max(top, r.getY());
        }
        // A final height above 70 and within 0.05 of the highest point reached means it burst near
        // its apex.
        assertTrue(r.getY() > 70 && top - r.getY() < 0.05);

        l = floor();
        var m = prime(l, METEOR, 64);
        // The meteor appears 48 above the requested 64; the first sound at y 64 shows it struck
        // the floor.
        assertEquals(112, m.getY());
        assertTrue(run(l, m, 60) < 60);
        assertEquals(64, l.sounds().get(0).y(), 0.1);

        l = floor();
        var a = prime(l, ADHESIVE, 64);
        fill(l, -1, 64, -1, 1, 70, 1, Blocks.WATER.defaultBlockState());
        var h = prime(l, HYDRO, 70);
        l.tick();
        assertTrue(h.getY() < 70);
        run(l, h, 30);
        assertEquals(new Vec3(0.5, 64, 0.5), a.position());
        assertEquals(64, h.getY());
    }

    /** A proximity charge waits unarmed until a living entity is within triggerRange. */
    @Test
    void proximityArms() {
        var l = floor();
        var e = prime(l, PROXIMITY, 64);
        l.addFreshEntity(new ItemEntity(l, 1.5, 64, 0.5, new ItemStack(Items.STONE)));
        LivingEntity pig = EntityTypes.PIG.create(l, EntitySpawnReason.COMMAND);
        // One block beyond triggerRange on x; the item entity is not living, so neither of them
        // may arm the charge.
        pig.setPos(0.5 + PROXIMITY.triggerRange() + 1, 64, 0.5);
        l.addFreshEntity(pig);
        run(l, e, 30);
        assertFalse(e.isArmed());
        assertEquals(20, e.getFuse());
        // 3 blocks away, so triggerRange must be at least 3; arming takes one tick and the first
        // countdown, 20 to 19, the next.
        pig.setPos(3.5, 64, 0.5);
        l.tick();
        assertTrue(e.isArmed());
        l.tick();
        assertEquals(19, e.getFuse());
    }

    /** A remote charge never counts down on its own. */
    @Test
    void remoteWaits() {
        var l = floor();
        var e = prime(l, REMOTE, 64);
        run(l, e, 300);
        assertFalse(e.isRemoved());
        assertEquals(REMOTE.fuseTicks(), e.getFuse());
    }

    /** Save and load keep fuse, block state, facing, chain depth, armed flag and owner. */
    @Test
    void saveAndLoad() {
        var l = level();
        Player p = player(l, 0, 64, 0);
        // EAST, depth 3 and fuse 33 differ from the helper's NORTH, 0 and 0, so the reload shows
        // each one was saved.
        var e = KineticPrimedTnt.prime(l, PROXIMITY, 0, 64, 0, p, Direction.EAST, 3, 33);
        var out = new ValueOutput();
        e.saveWithoutId(out);
        var n = new KineticPrimedTnt(ModEntityTypes.PRIMED_CHARGE.get(), l);
        n.load(out.toInput());
        assertEquals(33, n.getFuse());
        assertEquals(KineticTntBlock.stateOf(PROXIMITY), n.getBlockState());
        assertEquals(Direction.EAST, n.facing());
        assertEquals(3, n.chainDepth());
        assertFalse(n.isArmed());
        assertSame(p, n.getOwner());
    }
}
