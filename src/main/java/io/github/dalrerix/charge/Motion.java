package io.github.dalrerix.charge;

/**
 * How a charge moves. {@link #BALLISTIC} is the default.
 */
public enum Motion {
    /**
     * The builder default. Every other value is used by exactly one built-in charge.
     */
    BALLISTIC,
    ROCKET,
    METEOR,
    ADHESIVE,
    SINKING
}
