// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(props("air")));
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item TNT = block(Blocks.TNT);
    public static final Item ICE = block(Blocks.ICE);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item BASALT = block(Blocks.BASALT);
    public static final Item BEDROCK = block(Blocks.BEDROCK);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item COAL_ORE = block(Blocks.COAL_ORE);
    /**
     * A block item here; in Minecraft WHEAT is a plain item and the crop block's item is
     * WHEAT_SEEDS.
     */
    public static final Item WHEAT = block(Blocks.WHEAT);
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
    public static final Item POPPY = block(Blocks.POPPY);
    public static final Item SHORT_GRASS = block(Blocks.SHORT_GRASS);
    public static final Item REDSTONE_BLOCK = block(Blocks.REDSTONE_BLOCK);
    /**
     * Both are plain Items here, so using them does nothing; Minecraft gives them their own item
     * classes that light fire.
     */
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(props("flint_and_steel").durability(64)));
    public static final Item FIRE_CHARGE = register("fire_charge", new Item(props("fire_charge")));

    private Items() {}

    private static Item.Properties props(String name) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name)));
    }

    private static Item block(Block block) {
        String name = BuiltInRegistries.BLOCK.getKey(block).path();
        return register(name, new BlockItem(block, props(name).useBlockDescriptionPrefix()));
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", name), item);
        return item;
    }
}
