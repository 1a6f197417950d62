// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import io.github.dalrerix.blast.BlastEngine;
import io.github.dalrerix.blast.Field;
import io.github.dalrerix.entity.KineticPrimedTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Boots the mod on the stand-in server, lights one charge on a stone floor and prints what the blast did. */
public final class Start {
    private static final int HALF = 4;
    private static final int TOP = 63;
    private static final int DEPTH = 4;
    private static final int MAX_TICKS = 2400;

    private Start() {
    }

    public static void main(String[] args) {
        String id = args.length > 0 ? args[0] : "demolition";
        Path runDir = Files.isDirectory(Path.of("run")) ? Path.of("run") : Path.of("");
        ModLoader loader = ModLoader.load(Dist.DEDICATED_SERVER, runDir);
        Block charge = BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("dalrerix", id + "_tnt"));
        // Null for an unknown id comes from the stub registry; the game's block registry returns
        // air instead.
        if (charge == null) {
            System.err.println("Unknown charge '" + id + "'");
            System.exit(2);
        }
        ServerLevel level = loader.createLevel();
        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                for (int y = TOP - DEPTH + 1; y <= TOP; y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        BlockPos pos = new BlockPos(0, TOP + 1, 0);
        level.setBlockAndUpdate(pos, charge.defaultBlockState());

        Player player = new Player(level, "Start");
        player.setPos(0.5, TOP + 1, HALF + 3.5);
        level.addFreshEntity(player);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        System.out.println("Lighting dalrerix:" + id + "_tnt: " + player.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP));

        int ticks = 0;
        while (ticks < MAX_TICKS && busy(level)) {
            level.tick();
            ticks++;
        }
        System.out.println("Ticks: " + ticks + (ticks == MAX_TICKS ? " (cap reached)" : ""));

        int removed = 0;
        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                for (int y = TOP - DEPTH + 1; y <= TOP; y++) {
                    removed += level.getBlockState(new BlockPos(x, y, z)).isAir() ? 1 : 0;
                }
            }
        }
        System.out.println("Blocks removed: " + removed + " of " + (2 * HALF + 1) * (2 * HALF + 1) * DEPTH);

        Map<String, Integer> drops = new TreeMap<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof ItemEntity item && !item.isRemoved()) {
                ItemStack stack = item.getItem();
                drops.merge(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())), stack.getCount(), Integer::sum);
            }
        }
        System.out.println("Items dropped:" + (drops.isEmpty() ? " none" : ""));
        drops.forEach((item, count) -> System.out.println("  " + item + " x" + count));
        loader.stop();
    }

    private static boolean busy(ServerLevel level) {
        boolean primed = level.getAllEntities().stream().anyMatch(e -> e instanceof KineticPrimedTnt && !e.isRemoved());
        return primed || BlastEngine.forLevel(level).queuedBlasts() > 0 || Field.active(level) > 0;
    }
}
