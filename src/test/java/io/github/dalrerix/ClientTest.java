/*
 * Checks the primed charge renderer. at() builds a primed charge with a given spec, fuse, armed
 * flag and age, then extracts its render state at partial tick 0, which the tests read for state,
 * tint, scale, blink and swell.
 */
package io.github.dalrerix;

import static io.github.dalrerix.charge.Charges.*;
import static io.github.dalrerix.entity.ModEntityTypes.PRIMED_CHARGE;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.client.*;
import io.github.dalrerix.entity.KineticPrimedTnt;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientTest {
    static final KineticChargeRenderer R = (KineticChargeRenderer) TestHost.LOADER.renderer(PRIMED_CHARGE.get());

    static KineticChargeRenderState at(ChargeSpec s, int fuse, boolean armed, int age) {
        var t = new KineticPrimedTnt(PRIMED_CHARGE.get(), new Level(true, -64, 319));
        t.setBlockState(KineticTntBlock.stateOf(s));
        t.setFuse(fuse);
        t.setArmed(armed);
        t.tickCount = age;
        var st = R.createRenderState();
        R.extractRenderState(t, st, 0F);
        return st;
    }

    /** Block drawn tinted, swollen about its centre. */
    @Test
    void renderer() {
        var st = at(SHAFT, 5, true, 0);
        var c = new SubmitNodeCollector();
        R.submit(st, new PoseStack(), c, new CameraRenderState());
        var b = c.blocks().get(0);
        assertEquals(List.of(KineticTntBlock.stateOf(SHAFT), SHAFT.tint()), List.of(b.state(), b.tint()));
        // 1.00768 is 1 + 0.3 × 0.4^4, where 0.4 = 1 − (5 + 1) / 10 for fuse 5.
        assertEquals(1.00768F, b.pose().m00(), 1e-6);
        // The block centre (0.5, 0.5, 0.5) lands on (0, 0.5, 0), so the swell is about the centre
        // and the block is centred on the entity in x and z.
        assertEquals(0, b.pose().transformPosition(new Vector3f(0.5F)).distance(0, 0.5F, 0), 1e-6);
    }

    /** Blink per fuse mode; swell in the last 10 ticks. */
    @Test
    void blinkAndSwell() {
        // Rocket blinks by fuse: lit at 3, dark at 4 and at -2. Proximity is dark until armed,
        // then lit at fuse 0 and dark at 2. Remote, unarmed, goes by age: lit at 9, dark at 10.
        assertEquals(List.of(true, false, false, false, true, false, true, false), List.of(at(ROCKET, 3, true, 0).lit,
                at(ROCKET, 4, true, 0).lit, at(ROCKET, -2, true, 0).lit, at(PROXIMITY, 0, false, 0).lit,
                at(PROXIMITY, 0, true, 0).lit, at(PROXIMITY, 2, true, 0).lit, at(REMOTE, 0, false, 9).lit, at(REMOTE, 0, false, 10).lit));
        // Rocket shows no swell at fuse 20 and the full 0.3 once its fuse is below zero; Remote
        // stays at 0 even armed at a negative fuse.
        assertEquals(List.of(0F, 0.3F, 0F), List.of(at(ROCKET, 20, true, 0).swell, at(ROCKET, -5, true, 0).swell,
                at(REMOTE, -1, true, 0).swell));
    }
}
