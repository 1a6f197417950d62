/*
 * Boot-level checks for the mod: registry contents, creative tab order, server config loading and
 * its rules, and that every translation key, model, texture and loot table the code refers to
 * exists in the resources. Each test begins with TestHost.level(), which stops the loader, resets
 * the config spec and builds a new level, so settings changed through disable or a config value's
 * set hold only until the next test. The static helpers here are also imported by ToolTest.
 */
package io.github.dalrerix;

import static io.github.dalrerix.TestHost.*;
import static io.github.dalrerix.charge.Charges.*;
import static io.github.dalrerix.config.DalreRixConfig.*;
import static io.github.dalrerix.registry.ModCreativeTabs.MAIN;
import static io.github.dalrerix.registry.ModItems.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dalrerix.blast.Field;
import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.entity.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * Finds the config value by its path "content.disabledCharges" among SPEC's values and
     * replaces its list; findAny().get() throws if no value has that path. The cast is unchecked
     * because the values come back untyped.
     */
    @SuppressWarnings("unchecked")
    static void disable(String... ids) {
        ((ModConfigSpec.ConfigValue<List<String>>) SPEC.values().stream()
                .filter(v -> v.getPath().equals("content.disabledCharges")).findAny().get()).set(List.of(ids));
    }

    /**
     * Collects the tooltip by passing the list's add as the line consumer, with the empty context,
     * default display and normal flag.
     */
    static List<Component> tip(ItemStack s) {
        var l = new ArrayList<Component>();
        s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, l::add, TooltipFlag.NORMAL);
        return l;
    }

    /**
     * First format argument of the i-th component; it throws if that component has no arguments.
     */
    static Object arg(List<Component> l, int i) {
        return l.get(i).getArgs()[0];
    }

    /**
     * The test player stands at (0.5, 5, 0.5) with a single item in the main hand.
     */
    static Player holding(ServerLevel l, Item i) {
        var p = player(l, 0.5, 5, 0.5);
        p.setItemInHand(MAIN_HAND, new ItemStack(i));
        return p;
    }

    /**
     * Only primed charges inside the box from -99 to 99 on each axis are returned.
     */
    static List<KineticPrimedTnt> primed(ServerLevel l) {
        return l.getEntitiesOfClass(KineticPrimedTnt.class, new AABB(-99, -99, -99, 99, 99, 99));
    }

    /**
     * Paths of the registry's keys in the mod's namespace, used to count the mod's own entries.
     */
    static List<String> ours(Registry<?> r) {
        return r.keySet().stream().filter(k -> k.namespace().equals(DalreRix.MOD_ID)).map(k -> k.path()).toList();
    }

    /**
     * A missing resource gives a null stream, so the call fails the test with a
     * NullPointerException; bytes are decoded with the default charset.
     */
    static String res(String path) throws Exception {
        return new String(StartTest.class.getResourceAsStream("/" + path).readAllBytes());
    }

    /**
     * Group 1 of every match, in order, duplicates kept.
     */
    static List<String> found(String regex, String text) {
        return Pattern.compile(regex).matcher(text).results().map(m -> m.group(1)).toList();
    }

    /** Registries filled, listeners live, config set. */
    @Test
    void boot() {
        var l = level();
        var n = all().size();
        // Two data component types, one block per charge, and items equal to the blocks plus the
        // four tools the creative tab lists first.
        assertEquals(List.of(2, n, n + 4), List.of(ours(DATA_COMPONENT_TYPE).size(), ours(BLOCK).size(), ours(ITEM).size()));
        // Each charge's item must share its registry key with the block it places.
        for (var s : all()) assertEquals(BLOCK.getKey(of(s).get().getBlock()), ITEM.getKey(of(s).get()));
        assertSame(ModEntityTypes.PRIMED_CHARGE.get(), ENTITY_TYPE.getValue(DalreRix.id("primed_charge")));
        assertSame(MAIN.get(), CREATIVE_MODE_TAB.getValue(DalreRix.id("main")));
        int[] pulses = {0};
        // The listener counts pulses; one level tick must pulse it once.
        Field.add(l, Vec3.ZERO, 1, 5, 1, (lv, f) -> pulses[0]++);
        l.tick();
        // Stopping the loader must also clear the field, so Field.active reads 0 afterwards.
        LOADER.stop();
        assertEquals(List.of(1, 0), List.of(pulses[0], Field.active(l)));
        assertSame(SPEC, LOADER.container().getConfigs().get(0).getSpec());
    }

    /** The tab lists the tools, then the charges in order. */
    @Test
    void creativeTab() {
        level();
        // Expected order: the four tools in this fixed order, then the charges in all() order.
        var want = new ArrayList<>(List.of(KINETIC_ANALYZER.get(), SAPPER_WAND.get(), KINETIC_DETONATOR.get(), FUSE_CALIBRATOR.get()));
        all().forEach(s -> want.add(of(s).get()));
        assertEquals(want, MAIN.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    /** The server toml reaches the config; no file, defaults. */
    @Test
    void serverConfig(@TempDir Path dir) throws Exception {
        // Writes a server config into a temporary game directory at
        // serverconfig/dalrerix-server.toml, which loading from that directory then reads.
        Files.writeString(Files.createDirectories(dir.resolve("serverconfig")).resolve("dalrerix-server.toml"), "[limits]\nmaxRadius = 12\n[damage]\nblockDamage = false\n"
                + "[protection]\nresistanceCeiling = 50.0\n[content]\ndisabledCharges = [\"storm\"]\n");
        ModLoader.load(Dist.CLIENT, dir);
        assertEquals(List.of(12, false, 50.0, Set.of("storm")), List.of(MAX_RADIUS.get(), BLOCK_DAMAGE.get(), RESISTANCE_CEILING.get(), disabledCharges()));
        // A directory with no config file gives the defaults: radius 20, block damage on, nothing
        // disabled.
        ModLoader.load(Dist.CLIENT, dir.resolve("none"));
        assertEquals(List.of(20, true, Set.of()), List.of(MAX_RADIUS.get(), BLOCK_DAMAGE.get(), disabledCharges()));
    }

    /** clampRadius, disabled id case, byId fallback. */
    @Test
    void configRules() {
        level();
        // 0.3 comes out as 1, 4.5 as 5, and 25.6 is capped at the default maximum radius of 20.
        assertEquals(List.of(1, 5, 20), List.of(clampRadius(0.3F), clampRadius(4.5F), clampRadius(25.6F)));
        // The id is given in upper case yet still disables FISSION, so matching ignores case.
        disable("FISSION");
        assertTrue(isDisabled(FISSION) && !isDisabled(STORM));
        // An unknown id and null both fall back to DEMOLITION.
        assertEquals(List.of(DEMOLITION, DEMOLITION), Arrays.asList(byId("nope"), byId(null)));
    }

    /** en_us.json holds every key the code builds or sends. */
    @Test
    void lang() throws Exception {
        // Gathers every translation key the code can produce: names, tooltips, and the chat and
        // overlay messages from using each tool, then subtracts the keys in en_us.json and expects
        // nothing left.
        var l = level();
        // With storm disabled and the max radius at 1, tooltips gain the disabled and
        // effective-radius lines, as ToolTest.tooltips shows.
        disable("storm");
        BLOCK_DAMAGE.set(false);
        MAX_RADIUS.set(1);
        var p = holding(l, SAPPER_WAND.get());
        var o = new BlockPos(0, 0, 0);
        // The wand holds no charges yet, so this adds the empty-wand message.
        p.useItemOn(MAIN_HAND, o, Direction.UP);
        var text = new StringBuilder("entity.dalrerix.primed_charge " + MAIN.get().getDisplayName());
        for (var s : MAIN.get().getDisplayItems()) {
            p.setItemInHand(MAIN_HAND, s);
            text.append(" " + s.getItem().getDescriptionId() + tip(s));
            p.useItem(MAIN_HAND);
        }
        p.setItemInHand(MAIN_HAND, new ItemStack(KINETIC_ANALYZER.get()));
        // Sets each charge block at the origin and uses the analyzer on it, adding the block's
        // name and the analyzer's report for every charge.
        for (var s : all()) {
            l.setBlock(o, KineticTntBlock.stateOf(s), 0);
            text.append(" " + l.getBlockState(o).getBlock().getDescriptionId());
            p.useItemOn(MAIN_HAND, o, Direction.UP);
        }
        // The pattern takes words shaped like prefix.dalrerix.rest, e.g.
        // "tooltip.dalrerix.calibrator", from the built text and both message lists.
        var keys = new HashSet<>(found("(\\w+\\.dalrerix[\\w.]*)", text.append(p.systemMessages()).append(p.overlayMessages()).toString()));
        keys.removeAll(found("\"([^\"]+)\":", res("assets/dalrerix/lang/en_us.json")));
        assertEquals(Set.of(), keys);
    }

    /** mods.toml, blockstates, items, models, textures, loot. */
    @Test
    void assets() throws Exception {
        level();
        // The mods file must declare exactly one modId, the mod's own.
        assertEquals(List.of(DalreRix.MOD_ID), found("modId *= *\"(\\w+)\"", res("META-INF/neoforge.mods.toml")));
        var defs = "";
        // Every mod block needs a blockstate file and a block loot table that names the block
        // itself.
        for (var id : ours(BLOCK)) {
            defs += res("assets/dalrerix/blockstates/" + id + ".json");
            assertTrue(res("data/dalrerix/loot_table/blocks/" + id + ".json").contains("\"dalrerix:" + id + "\""));
        }
        for (var id : ours(ITEM)) defs += res("assets/dalrerix/items/" + id + ".json");
        // Model names referenced as "dalrerix:..." across all blockstate and item files, without
        // duplicates.
        for (var m : new HashSet<>(found("\"model\": *\"dalrerix:([\\w/]+)\"", defs))) {
            var json = res("assets/dalrerix/models/" + m + ".json");
            // Only references after the "textures" key are read as texture paths.
            for (var t : found("\"dalrerix:([\\w/]+)\"", json.substring(json.indexOf("\"textures\"")))) {
                // Characters 1 to 3 of a PNG file are the letters of its standard signature.
                assertEquals("PNG", res("assets/dalrerix/textures/" + t + ".png").substring(1, 4));
            }
        }
    }
}
