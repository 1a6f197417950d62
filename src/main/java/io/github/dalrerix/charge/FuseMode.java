package io.github.dalrerix.charge;

/**
 * How a charge is set off.
 */
public enum FuseMode {
    /**
     * The builder default. ADJUSTABLE, REMOTE and PROXIMITY each have one built-in charge.
     */
    TIMED,
    ADJUSTABLE,
    REMOTE,
    PROXIMITY
}
