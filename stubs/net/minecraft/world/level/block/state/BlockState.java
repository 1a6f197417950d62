// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

/** A block plus its fluid level (only liquid blocks carry BlockStateProperties.LEVEL). */
public final class BlockState {
    /** Encodes to {"Name": "ns:path", "level": n}; decodes through BuiltInRegistries.BLOCK. */
    public static final Codec<BlockState> CODEC = Codec.of(BlockState::encode, BlockState::decode);
    private final Block block;
    private final BlockBehaviour.Properties props;
    private final int fluidLevel;

    public BlockState(Block block, int fluidLevel) {
        this.block = block;
        this.props = ((BlockBehaviour) block).properties;
        this.fluidLevel = fluidLevel;
    }

    public Block getBlock() { return block; }
    /**
     * Only Blocks.AIR counts as air here, while the game also treats cave air and void air as air
     * through their properties.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean hasBlockEntity() { return props.hasBlockEntity; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return props.tags.contains(tag); }
    public boolean isSignalSource() { return props.signalSource; }
    public boolean isSolid() { return !isAir() && !props.liquid && !props.noCollision; }

    public FluidState getFluidState() {
        return !props.liquid ? FluidState.EMPTY : fluidLevel == 0 ? FluidState.SOURCE : FluidState.FLOWING;
    }

    public float getExplosionResistance(LevelReader level, BlockPos pos, Explosion explosion) {
        return props.explosionResistance;
    }

    public BlockState setValue(IntegerProperty property, int value) {
        check(property);
        if (value < property.min() || value > property.max()) {
            throw new IllegalArgumentException("Cannot set " + property.name() + " to " + value + " on " + block);
        }
        // Each call makes a new object, so states here match only through equals. The game hands
        // out shared states, for which == also holds.
        return new BlockState(block, value);
    }

    public int getValue(IntegerProperty property) {
        check(property);
        return fluidLevel;
    }

    private void check(IntegerProperty property) {
        if (property != BlockStateProperties.LEVEL || !props.liquid) {
            throw new IllegalArgumentException("Property " + property.name() + " does not exist on " + block);
        }
    }

    private static Object encode(BlockState state) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.block);
        if (id == null) {
            throw new IllegalArgumentException("Unregistered block " + state.block);
        }
        // The game's codec writes properties as strings under a Properties map. This stub puts
        // level as a number at the top, even for non-liquids.
        return Map.of("Name", id.toString(), "level", state.fluidLevel);
    }

    private static BlockState decode(Object data) {
        Objects.requireNonNull(Blocks.AIR); // loads the vanilla blocks into the registry
        if (!(data instanceof Map<?, ?> map) || !(map.get("Name") instanceof String name)) {
            throw new IllegalArgumentException("Not a block state: " + data);
        }
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(name));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + name);
        }
        int level = map.get("level") instanceof Integer i ? i : 0;
        BlockState state = block.defaultBlockState();
        return level == 0 ? state : state.setValue(BlockStateProperties.LEVEL, level);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.fluidLevel == fluidLevel;
    }

    @Override
    public int hashCode() { return block.hashCode() * 31 + fluidLevel; }

    @Override
    public String toString() { return block + (props.liquid ? "[level=" + fluidLevel + "]" : ""); }
}
