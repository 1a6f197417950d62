package io.github.dalrerix.blast;

import io.github.dalrerix.charge.Detonation;
import io.github.dalrerix.config.DalreRixConfig;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Applies detonations' block damage gradually.
 *
 * <p>Each level keeps a queue of {@link BlastJob}s; every level tick the jobs are advanced
 * by at most a configured number of block operations. Resulting drops are gathered into a
 * {@link DropAccumulator} and spawned once the job finishes.
 */
public final class BlastEngine {
    /**
     * Static and keyed by dimension, so it outlives any single level object. reset() clears it on
     * server stop so queued jobs never carry into the next server run in the same process.
     */
    private static final Map<ResourceKey<Level>, BlastEngine> ENGINES = new HashMap<>();

    private final ArrayDeque<BlastJob> jobs = new ArrayDeque<>();

    private BlastEngine() {}

    public static BlastEngine forLevel(ServerLevel level) {
        // Engines are created lazily, only when something submits to that level.
        return ENGINES.computeIfAbsent(level.dimension(), dim -> new BlastEngine());
    }

    /** Drops every per-level engine and the field state. */
    public static void reset() {
        ENGINES.clear();
        Field.reset();
    }

    /**
     * Queues a detonation's block damage. Returns {@code false} when the queue is full or
     * no job could be created for the detonation.
     */
    public boolean submit(Detonation detonation) {
        // Checked before BlastJob.create so no shape is computed once the queue is full. With a
        // limit of 4 and 4 jobs queued, this returns false.
        int max = DalreRixConfig.MAX_QUEUED_BLASTS.get();
        if (jobs.size() >= max) {
            return false;
        }
        BlastJob job = BlastJob.create(detonation);
        if (job == null) {
            return false;
        }
        jobs.addLast(job);
        return true;
    }

    public int queuedBlasts() {
        return jobs.size();
    }

    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Field is ticked for every server level, even those with no engine or an empty queue.
        Field.tick(level);
        // Uses get rather than forLevel so ticking never creates empty engines.
        BlastEngine engine = ENGINES.get(level.dimension());
        if (engine != null && !engine.jobs.isEmpty()) {
            engine.tick(level);
        }
    }

    private void tick(ServerLevel level) {
        // One budget is shared by all jobs in FIFO order. What a finishing job leaves over goes to
        // the next job in the same tick.
        int budget = DalreRixConfig.BLOCKS_PER_TICK.get();
        while (budget > 0 && !jobs.isEmpty()) {
            BlastJob job = jobs.peekFirst();
            int spent = job.advance(level, budget);
            budget -= spent;
            if (job.isDone()) {
                jobs.pollFirst();
            } else if (spent == 0) {
                // Stops the loop from spinning forever on a job that reports no work without
                // finishing.
                break; // no progress possible this tick
            }
        }
    }
}
