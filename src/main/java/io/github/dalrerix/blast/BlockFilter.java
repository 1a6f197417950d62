package io.github.dalrerix.blast;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

/** Per-spec veto over which blocks a shape may touch; protection is checked separately and later. */
@FunctionalInterface
public interface BlockFilter {
    /** True when this spec would treat {@code state} at {@code pos} as destructible. */
    boolean mayRemove(LevelReader level, BlockPos pos, BlockState state);

    /**
     * Short-circuits, so other is only consulted when this filter allows the block.
     */
    default BlockFilter and(BlockFilter other) {
        return (level, pos, state) -> mayRemove(level, pos, state)
                && other.mayRemove(level, pos, state);
    }

    static BlockFilter anything() {
        return (level, pos, state) -> true;
    }

    /** Spares ores. */
    static BlockFilter sparingOres() {
        return (level, pos, state) -> !state.is(Tags.Blocks.ORES);
    }

    /** Spares every block holding a fluid. */
    static BlockFilter sparingFluids() {
        // Waterlogged blocks have a non-empty fluid state, so they are spared too.
        return (level, pos, state) -> state.getFluidState().isEmpty();
    }

    /** Only crops, leaves, flowers and blocks replaceable by trees. */
    static BlockFilter onlyGrowth() {
        // Any one of the four tags is enough; combine with and() to narrow it further.
        return (level, pos, state) -> state.is(BlockTags.CROPS)
                || state.is(BlockTags.LEAVES)
                || state.is(BlockTags.FLOWERS)
                || state.is(BlockTags.REPLACEABLE_BY_TREES);
    }
}
