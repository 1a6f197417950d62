package io.github.dalrerix.blast;

import java.util.Arrays;

/**
 * Growable list of packed block positions, each with its distance from the blast centre.
 */
public final class PosBuffer {
    private long[] positions;
    private int[] distances;
    private int size;
    private int maxDistance;

    /** The capacity is only a starting size; the buffer grows as positions are added. */
    public PosBuffer(int initialCapacity) {
        int capacity = Math.max(1, initialCapacity);
        this.positions = new long[capacity];
        this.distances = new int[capacity];
    }

    /** Appends a packed position; a negative distance counts as 0. */
    public void add(long packedPos, int distance) {
        if (size == positions.length) {
            positions = Arrays.copyOf(positions, size * 2);
            distances = Arrays.copyOf(distances, size * 2);
        }
        int d = Math.max(0, distance);
        positions[size] = packedPos;
        distances[size] = d;
        maxDistance = Math.max(maxDistance, d);
        size++;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * The positions nearest first, so a blast clears from its centre outward. Positions at the
     * same distance keep the order they were added in.
     */
    public long[] flatten() {
        // Counting sort by distance: starts[d] is where distance d begins in the result.
        int[] starts = new int[maxDistance + 2];
        for (int i = 0; i < size; i++) {
            starts[distances[i] + 1]++;
        }
        for (int d = 1; d < starts.length; d++) {
            starts[d] += starts[d - 1];
        }
        long[] out = new long[size];
        for (int i = 0; i < size; i++) {
            out[starts[distances[i]]++] = positions[i];
        }
        return out;
    }
}
