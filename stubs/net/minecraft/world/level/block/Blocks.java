// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.common.Tags;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().noCollision().replaceable());
    public static final Block STONE = register("stone", Properties.of().strength(1.5F, 6.0F));
    public static final Block DIRT = register("dirt", Properties.of().strength(0.5F));
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().strength(0.6F));
    public static final Block SAND = register("sand", Properties.of().strength(0.5F));
    public static final Block TNT = register("tnt", Properties.of().strength(0.0F).ignitedByLava());
    /**
     * Water and lava are plain Block objects here, whereas the game builds them as LiquidBlock
     * tied to the water and lava fluids.
     */
    public static final Block WATER = register("water", fluid());
    public static final Block LAVA = register("lava", fluid());
    public static final Block ICE = register("ice", Properties.of().strength(0.5F));
    public static final Block OBSIDIAN = register("obsidian", Properties.of().strength(50.0F, 1200.0F));
    public static final Block BASALT = register("basalt", Properties.of().strength(1.25F, 4.2F));
    public static final Block BEDROCK = register("bedrock", Properties.of().strength(-1.0F, 3600000.0F));
    public static final Block FIRE = register("fire", Properties.of().noCollision().replaceable());
    public static final Block CHEST = register("chest", Properties.of().strength(2.5F).hasBlockEntity());
    public static final Block IRON_ORE = register("iron_ore", ore());
    public static final Block COAL_ORE = register("coal_ore", ore());
    /**
     * In this stub, tags are fixed on the properties. In the game, block tags come from data pack
     * tag files, and Properties has no tags method.
     */
    public static final Block WHEAT = register("wheat", Properties.of().noCollision().tags(BlockTags.CROPS));
    public static final Block OAK_LEAVES =
            register("oak_leaves", Properties.of().strength(0.2F).tags(BlockTags.LEAVES));
    public static final Block POPPY = register("poppy", Properties.of().noCollision().tags(BlockTags.FLOWERS));
    public static final Block SHORT_GRASS =
            register("short_grass", Properties.of().noCollision().replaceable().tags(BlockTags.REPLACEABLE_BY_TREES));
    public static final Block REDSTONE_BLOCK =
            register("redstone_block", Properties.of().strength(5.0F).signalSource());

    private Blocks() { }

    private static Properties ore() {
        return Properties.of().strength(3.0F).tags(Tags.Blocks.ORES);
    }

    private static Properties fluid() {
        return Properties.of().noCollision().replaceable().liquid().strength(100.0F);
    }

    private static Block register(String name, Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        Block block = new Block(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        return BuiltInRegistries.BLOCK.register(id, block);
    }
}
