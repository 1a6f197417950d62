/*
 * Carries one detonation's block damage through budgeted slices that BlastEngine's tick hands out.
 * Each advance call dispatches on the phase. Removal walks a cursor over the packed target
 * positions, turns permitted blocks to air and records each one. Settling walks those recorded
 * positions and sends neighbour updates. When settling finishes, the collected drops are spawned,
 * Detonator.ignite is called and the job reports done. Every call returns the operations it spent,
 * so the engine can subtract them from its per-tick budget.
 */
package io.github.dalrerix.blast;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Detonation;
import io.github.dalrerix.config.DalreRixConfig;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * One detonation's block damage, consumed incrementally by {@link BlastEngine}.
 *
 * <p>Two phases, both amortised over ticks:
 * <ol>
 *   <li><b>Remove + collect</b> — per block under the cursor: skip unloaded, consult the
 *       spec's {@link BlockFilter}, then the protection check, collect drops when dropping
 *       is on, and set to air. Every removed position is recorded for phase two.</li>
 *   <li><b>Settle</b> — neighbour updates for each removed block that has a non-air
 *       neighbour; once all are done the collected drops are spawned.</li>
 * </ol>
 */
public final class BlastJob {
    /**
     * Neighbour updates are left out of these flags and deferred to the settle phase. Removal then
     * only syncs clients, and each block does not cascade updates as it goes.
     */
    private static final int REMOVE_FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    /**
     * Phases only move forward; DONE makes advance a no-op.
     */
    private enum Phase {
        REMOVING,
        SETTLING,
        DONE,
    }

    private final long[] targets;
    /**
     * Sized to targets, since each target is removed at most once; removedCount can never overflow
     * it.
     */
    private final long[] removedPositions;
    private final ChargeSpec spec;
    private final int radius;
    private final Vec3 center;
    /**
     * Storing the UUID keeps no Player reference alive, and an owner not found in the level is
     * passed to Protection as null.
     */
    private final @Nullable UUID ownerId; // re-resolved on each removal step
    private final DropAccumulator drops;
    /**
     * Snapshot of the game rule when the job was created; later rule changes do not affect this
     * job.
     */
    private final boolean dropDecay;
    private final KineticExplosion explosion;
    private final Detonation detonation;

    private Phase phase = Phase.REMOVING;
    /**
     * Index of the next entry in targets, while settleCursor indexes removedPositions.
     */
    private int cursor;
    private int settleCursor;
    private int removedCount;

    private BlastJob(long[] targets, Detonation detonation, boolean dropDecay) {
        this.targets = targets;
        this.removedPositions = new long[targets.length];
        this.spec = detonation.spec();
        this.radius = detonation.radius();
        this.center = detonation.center();
        this.ownerId = detonation.owner() == null ? null : detonation.owner().getUUID();
        // The drop cap is read once per job.
        this.drops = new DropAccumulator(DalreRixConfig.MAX_DROP_STACKS.get());
        this.dropDecay = dropDecay;
        this.explosion = KineticExplosion.of(detonation);
        this.detonation = detonation;
    }

    /**
     * Precomputes the target list, or returns {@code null} when block damage is disabled
     * or the shape yields no positions.
     */
    public static @Nullable BlastJob create(Detonation detonation) {
        if (!DalreRixConfig.BLOCK_DAMAGE.get()) {
            return null;
        }
        ServerLevel level = detonation.level();
        BlockPos origin = detonation.pos();
        int radius = detonation.radius();
        Direction facing = detonation.facing();

        PosBuffer buffer = new PosBuffer(radius * 3 + 2);
        detonation.spec().shape().collect(level, origin, radius, facing, buffer);
        if (buffer.isEmpty()) {
            return null;
        }
        boolean decay = level.getGameRules().get(GameRules.BLOCK_EXPLOSION_DROP_DECAY);
        return new BlastJob(buffer.flatten(), detonation, decay);
    }

    public boolean isDone() {
        return phase == Phase.DONE;
    }

    public int plannedBlocks() {
        return targets.length;
    }

    /** Spends at most {@code budget} block operations; returns operations actually spent. */
    public int advance(ServerLevel level, int budget) {
        // Each case returns the operations spent, so DONE returning 0 costs the engine nothing.
        return switch (phase) {
            case REMOVING -> remove(level, budget);
            case SETTLING -> settle(level, budget);
            case DONE -> 0;
        };
    }

    private int remove(ServerLevel level, int budget) {
        Player owner = resolveOwner(level);
        RandomSource random = level.getRandom();
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // DECAYED with the rule on and radius 4 gives a chance of 0.25; radius 0 is clamped to 1,
        // giving 1.
        float dropChance = switch (spec.drops()) {
            case NONE -> 0f;
            case FULL -> 1f;
            case DECAYED -> dropDecay ? 1f / Math.max(1, radius) : 1f;
        };

        int spent = 0;
        while (spent < budget && cursor < targets.length) {
            long packed = targets[cursor++];
            // Skipped positions still count, so unloaded or vetoed targets also use up budget and
            // per-tick work stays bounded.
            spent++;
            pos.set(BlockPos.getX(packed), BlockPos.getY(packed), BlockPos.getZ(packed));
            if (!level.isLoaded(pos)) {
                continue; // don't touch unloaded chunks
            }
            BlockState state = level.getBlockState(pos);
            // Vetoed positions are not recorded, so settling never touches them.
            if (!spec.filter().mayRemove(level, pos, state)
                    || !Protection.mayBreak(level, pos, state, owner, explosion)) {
                continue;
            }
            // A chance of 1 skips the random draw entirely.
            if (dropChance > 0f && (dropChance >= 1f || random.nextFloat() <= dropChance)) {
                // Read before the block becomes air, while the position still holds the entity.
                BlockEntity blockEntity = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
                for (ItemStack stack : Block.getDrops(state, level, pos, blockEntity)) {
                    drops.add(stack);
                }
            }
            level.setBlock(pos, air, REMOVE_FLAGS);
            removedPositions[removedCount++] = packed;
        }
        // Once targets run out, the next advance settles; this can happen in the same tick if the
        // engine has budget left.
        if (cursor >= targets.length) {
            phase = Phase.SETTLING;
        }
        return spent;
    }

    private int settle(ServerLevel level, int budget) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        int spent = 0;
        while (spent < budget && settleCursor < removedCount) {
            long packed = removedPositions[settleCursor++];
            spent++;
            int x = BlockPos.getX(packed);
            int y = BlockPos.getY(packed);
            int z = BlockPos.getZ(packed);
            pos.set(x, y, z);
            if (!level.isLoaded(pos)) {
                continue;
            }
            // A removed block whose six neighbours are all air has nothing to notify. Only rim
            // blocks get updates.
            boolean onRim = false;
            for (Direction face : BlastShape.FACES) {
                probe.set(x + face.getStepX(), y + face.getStepY(), z + face.getStepZ());
                if (!level.getBlockState(probe).isAir()) {
                    onRim = true;
                    break;
                }
            }
            if (onRim) {
                // pos is reused on every iteration, so an immutable copy is passed.
                level.updateNeighborsAt(pos.immutable(), Blocks.AIR);
            }
        }
        // If nothing was removed, removedCount is 0 and the first settle call finishes at once
        // with 0 spent. The engine still dequeues the job because isDone is then true.
        if (settleCursor >= removedCount) {
            drops.spawn(level, center);
            // Runs only after drops are spawned, at the very end of the job.
            Detonator.ignite(detonation);
            phase = Phase.DONE;
        }
        return spent;
    }

    private @Nullable Player resolveOwner(ServerLevel level) {
        return ownerId == null ? null : level.getPlayerByUUID(ownerId);
    }
}
