/*
 * Exercises the four tools through useItem and useItemOn on a test player, checking the
 * interaction result, the keys and arguments of the chat and overlay messages they send, and their
 * tooltips. Each test starts from a fresh level. The message lists are the player's live lists, so
 * clear() between steps limits what the next assertion sees.
 */
package io.github.dalrerix;

import static io.github.dalrerix.StartTest.*;
import static io.github.dalrerix.TestHost.*;
import static io.github.dalrerix.charge.Charges.*;
import static io.github.dalrerix.config.DalreRixConfig.*;
import static io.github.dalrerix.registry.ModItems.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dalrerix.entity.KineticPrimedTnt;
import io.github.dalrerix.registry.ModComponents;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ToolTest {
    /** Analyzer in air, on a charge, on stone. */
    @Test
    void analyzer() {
        var l = level();
        MAX_RADIUS.set(7);
        var p = holding(l, KINETIC_ANALYZER.get());
        p.useItem(MAIN_HAND);
        var m = p.systemMessages();
        // In the air the analyzer sends eight lines: a header whose argument is the configured max
        // radius 7, and at index 3 the queued-blasts line reporting 0.
        assertEquals(List.of("analyzer.dalrerix.header", 7, "analyzer.dalrerix.queued", 0, 8),
                List.of(m.get(0).getKey(), arg(m, 1), m.get(3).getKey(), arg(m, 3), m.size()));
        m.clear();
        var pos = new BlockPos(9, 0, 9);
        l.setBlock(pos, of(METEOR).get().getBlock().defaultBlockState(), 0);
        p.useItemOn(MAIN_HAND, pos, UP);
        assertEquals(List.of(METEOR.specKey(), 8, 7, "analyzer.dalrerix.drops.none"), List.of(m.get(1).getKey(), arg(m, 2), arg(m, 3), arg(m, 5).toString()));
        m.clear();
        l.setBlock(pos, Blocks.STONE.defaultBlockState(), 0);
        // On plain stone the analyzer passes and sends nothing.
        assertEquals(List.of(PASS, 0), List.of(p.useItemOn(MAIN_HAND, pos, UP), m.size()));
        // A player in a separately built level: there stone still gives PASS and a charge block
        // gives SUCCESS.
        var c = new Player(new Level(true, -64, 319), "Client");
        c.setItemInHand(MAIN_HAND, new ItemStack(KINETIC_ANALYZER.get()));
        c.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 0);
        assertEquals(PASS, c.useItemOn(MAIN_HAND, pos, UP));
        c.level().setBlock(pos, of(METEOR).get().getBlock().defaultBlockState(), 0);
        assertEquals(SUCCESS, c.useItemOn(MAIN_HAND, pos, UP));
    }

    /** Wand cycles, wraps, primes on a face, spends, refuses. */
    @Test
    void sapperWand() {
        var l = level();
        var p = holding(l, SAPPER_WAND.get());
        var o = p.overlayMessages();
        // One use per charge goes all the way round: the first message names SHAFT and the last
        // names DEMOLITION, so the wand starts on DEMOLITION and wraps back to it.
        for (int i = 0; i < all().size(); i++) p.useItem(MAIN_HAND);
        assertEquals(SHAFT.descriptionKey() + DEMOLITION.descriptionKey(), "" + arg(o, 0) + arg(o, all().size() - 1));
        var at = new BlockPos(4, 0, 4);
        // No charges in the inventory, so the wand fails; this sends the empty-wand message
        // checked below.
        assertEquals(FAIL, p.useItemOn(MAIN_HAND, at, UP));
        var charges = new ItemStack(of(DEMOLITION).get(), 2);
        p.getInventory().setItem(5, charges);
        // The charges sit in slot 5, not the hand; using the east face of (4,0,4) primes the
        // charge in the neighbouring (5,0,4), owned by the player.
        assertEquals(SUCCESS, p.useItemOn(MAIN_HAND, at, EAST));
        var t = primed(l).get(0);
        assertEquals(List.of(new BlockPos(5, 0, 4), DEMOLITION, p), List.of(t.blockPosition(), t.spec(), t.getOwner()));
        p.getAbilities().instabuild = true;
        p.useItemOn(MAIN_HAND, at, UP);
        // The first use spent one of the two charges; in instabuild mode the second primes without
        // spending, leaving 1 in the stack and 2 primed.
        assertEquals(List.of(1, 2), List.of(charges.getCount(), primed(l).size()));
        disable("demolition");
        assertEquals(FAIL, p.useItemOn(MAIN_HAND, at, UP));
        // After the cycling messages the overlay holds exactly the empty-wand and disabled
        // messages.
        assertEquals("[message.dalrerix.wand_empty, message.dalrerix.charge_disabled]", o.subList(all().size(), o.size()).toString());
    }

    /** Detonator fires remotes in range; sneak fires all. */
    @Test
    void detonator() {
        var l = level();
        // Remotes at x = 40, -40 and 60 and a DEMOLITION charge at x = 10, all at y 5, z 0; the
        // player stands near x 0.5.
        for (double x : new double[] {40, -40, 60, 10}) KineticPrimedTnt.prime(l, x == 10 ? DEMOLITION : REMOTE, x, 5, 0, null, NORTH, 0, 0);
        var p = holding(l, KINETIC_DETONATOR.get());
        p.useItem(MAIN_HAND);
        p.setShiftKeyDown(true);
        p.useItem(MAIN_HAND);
        // The plain use reports 2, the remotes at 40 and -40; the sneaking use reports 1.
        assertEquals(List.of(2, 1), List.of(arg(p.overlayMessages(), 0), arg(p.overlayMessages(), 1)));
        // Only the remote at 60 remains, so the sneaking use took the DEMOLITION charge at 10 and
        // neither use reached 60.
        assertEquals(List.of(60.0), primed(l).stream().map(KineticPrimedTnt::getX).toList());
    }

    /** Calibrator presets cycle and wrap; tooltip fuse. */
    @Test
    void calibrator() {
        var p = holding(level(), FUSE_CALIBRATOR.get());
        var c = p.getMainHandItem();
        for (int i = 0; i < 3; i++) p.useItem(MAIN_HAND);
        c.set(ModComponents.FUSE_TICKS.get(), 50);
        p.useItem(MAIN_HAND);
        // Three uses step through 160, 300 and then wrap to 10; a fuse of 50, which is not one of
        // these presets, moves to 10 on the next use.
        assertEquals(List.of(160, 300, 10, 10), p.overlayMessages().stream().map(m -> m.getArgs()[0]).toList());
        // The tooltip shows the fuse as 10 ticks and 0.5 seconds, i.e. ticks divided by 20.
        assertEquals("[tooltip.dalrerix.calibrator, message.dalrerix.fuse_set[10, 0.5]]", tip(c).toString());
    }

    /** Charge and tool tooltips: disabled, clamped radius. */
    @Test
    void tooltips() {
        level();
        // With default settings each charge's tooltip is just its spec key.
        for (var s : all()) assertEquals("[" + s.specKey() + "]", tip(new ItemStack(of(s).get())).toString());
        MAX_RADIUS.set(4);
        disable("demolition");
        // Disabling adds the disabled line, and a max radius of 4 adds the effective-radius line
        // with 4.
        assertEquals("[spec.dalrerix.demolition_tnt, message.dalrerix.charge_disabled, analyzer.dalrerix.effective_radius[4]]", tip(new ItemStack(of(DEMOLITION).get())).toString());
        assertEquals(List.of("tooltip.dalrerix.analyzer", "tooltip.dalrerix.sapper_wand", "tooltip.dalrerix.detonator"),
                List.of(KINETIC_ANALYZER, SAPPER_WAND, KINETIC_DETONATOR).stream().map(i -> tip(new ItemStack(i.get())).get(0).getKey()).toList());
    }
}
