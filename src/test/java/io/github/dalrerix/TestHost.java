package io.github.dalrerix;

import io.github.dalrerix.blast.BlastEngine;
import io.github.dalrerix.blast.Field;
import io.github.dalrerix.config.DalreRixConfig;
import io.github.dalrerix.entity.KineticPrimedTnt;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The mod booted once per test run as the host boots it, client side (which runs the server too). */
public final class TestHost {
    public static final ModLoader LOADER = ModLoader.load(Dist.CLIENT, Path.of("target", "test-run"));

    private TestHost() {
    }

    /** A fresh level, with the blast queues, fields and config back at their start. */
    public static ServerLevel level() {
        LOADER.stop();
        DalreRixConfig.SPEC.reset();
        return LOADER.createLevel();
    }

    /** Fills the box between the two corners (inclusive) with the state. */
    public static void fill(ServerLevel level, int x0, int y0, int z0, int x1, int y1, int z1, BlockState state) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlock(new BlockPos(x, y, z), state, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    public static Player player(ServerLevel level, double x, double y, double z) {
        Player player = new Player(level, "Tester");
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** Ticks until no primed charge, queued blast or field is left; fails past the cap. */
    public static int settle(ServerLevel level, int maxTicks) {
        for (int ticks = 0; ticks < maxTicks; ticks++) {
            if (level.getAllEntities().stream().noneMatch(e -> e instanceof KineticPrimedTnt)
                    && BlastEngine.forLevel(level).queuedBlasts() == 0 && Field.active(level) == 0) {
                return ticks;
            }
            level.tick();
        }
        throw new AssertionError("level still busy after " + maxTicks + " ticks");
    }
}
