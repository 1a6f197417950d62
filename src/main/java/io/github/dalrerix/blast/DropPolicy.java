package io.github.dalrerix.blast;

/**
 * What a blast does with the blocks it removes.
 */
public enum DropPolicy {
    /** Nothing drops. */
    NONE,
    /** Every removed block drops. */
    FULL,
    /**
     * One block in radius drops while the blockExplosionDropDecay gamerule is on; everything
     * drops while it is off.
     */
    DECAYED
}
