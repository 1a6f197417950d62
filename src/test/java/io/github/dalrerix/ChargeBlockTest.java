/*
 * Checks the three ways a placed charge block is lit (flint and steel, fire charge, redstone
 * signal), the Timer charge's calibrator fuse, and a disabled charge's refusal. Each test builds
 * its own level, sets charge blocks along the x axis through light() and reads the primed charges
 * back from primed(l) in the order they were lit.
 */
package io.github.dalrerix;

import static io.github.dalrerix.StartTest.*;
import static io.github.dalrerix.TestHost.*;
import static io.github.dalrerix.block.KineticTntBlock.stateOf;
import static io.github.dalrerix.charge.Charges.*;
import static io.github.dalrerix.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.entity.KineticPrimedTnt;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ChargeBlockTest {
    /**
     * Places the charge at (x, 0, 0) with flags 0, puts the item in the main hand and uses it on
     * the block's top face, returning the result of that use.
     */
    static InteractionResult light(Player p, ChargeSpec s, int x, Item with) {
        p.level().setBlock(new BlockPos(x, 0, 0), stateOf(s), 0);
        p.setItemInHand(MAIN_HAND, new ItemStack(with));
        return p.useItemOn(MAIN_HAND, new BlockPos(x, 0, 0), Direction.UP);
    }

    /** Flint and steel, fire charge, redstone prime a charge. */
    @Test
    void lighting() {
        var l = level();
        var p = player(l, 0.5, 0, 5.5);
        assertEquals(SUCCESS, light(p, ROCKET, 0, FLINT_AND_STEEL));
        var t = primed(l).get(0);
        // The primed charge stands at the old block's bottom centre, so its block position must
        // now read air. Rocket keeps its spec fuse because only an adjustable fuse reads a
        // calibrator, and flint and steel takes one point of damage.
        assertEquals(List.of(true, ROCKET, ROCKET.fuseTicks(), p, 1), List.of(l.getBlockState(t.blockPosition()).isAir(), t.spec(),
                t.getFuse(), t.getOwner(), p.getMainHandItem().getDamageValue()));
        light(p, DEMOLITION, 3, FIRE_CHARGE);
        // A fire charge is consumed rather than damaged, so the hand ends up empty.
        assertTrue(p.getMainHandItem().isEmpty() && primed(l).size() == 2);
        l.setBlock(new BlockPos(6, 0, 0), stateOf(METEOR), 0);
        // The charge block itself is set without updates; the redstone block placed above it with
        // updates makes it prime with no owner and its spec's own fuse.
        l.setBlockAndUpdate(new BlockPos(6, 1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState());
        t = primed(l).get(2);
        assertEquals(List.of(METEOR.fuseTicks(), true), List.of(t.getFuse(), t.getOwner() == null));
    }

    /** A Timer charge takes the held calibrator's fuse. */
    @Test
    void timerFuse() {
        var l = level();
        var p = player(l, 0.5, 0, 5.5);
        p.setItemInHand(OFF_HAND, new ItemStack(FUSE_CALIBRATOR.get()));
        // Using the calibrator in the off hand sets the fuse it carries. Timer takes that fuse,
        // while Rocket, lit next by the same player, keeps its own.
        p.useItem(OFF_HAND);
        light(p, TIMER, 0, FLINT_AND_STEEL);
        light(p, ROCKET, 3, FLINT_AND_STEEL);
        assertEquals(List.of(160, ROCKET.fuseTicks()), primed(l).stream().map(KineticPrimedTnt::getFuse).toList());
    }

    /** A disabled charge won't prime, or blow up if primed. */
    @Test
    void disabledCharge() {
        var l = level();
        fill(l, -6, -1, -6, 6, -1, 6, Blocks.STONE.defaultBlockState());
        var p = player(l, 0.5, 0, 2.5);
        light(p, DEMOLITION, 0, FLINT_AND_STEEL);
        disable("demolition");
        // Once Demolition is disabled, lighting returns FAIL, the block stays, only the charge lit
        // earlier exists, and the player sees the charge_disabled message.
        assertEquals(FAIL, light(p, DEMOLITION, 3, FLINT_AND_STEEL));
        assertEquals(List.of(stateOf(DEMOLITION), 1, "message.dalrerix.charge_disabled"),
                List.of(l.getBlockState(new BlockPos(3, 0, 0)), primed(l).size(), p.overlayMessages().get(0).getKey()));
        // The charge primed before disabling runs out its fuse here; full health and the intact
        // stone below show that it did not blow.
        settle(l, 200);
        disable();
        assertEquals(List.of(20.0F, true), List.of(p.getHealth(), l.getBlockState(new BlockPos(0, -1, 0)).is(Blocks.STONE)));
    }
}
