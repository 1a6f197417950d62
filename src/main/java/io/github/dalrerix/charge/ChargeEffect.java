package io.github.dalrerix.charge;

/**
 * A special effect bundled into a {@link ChargeSpec} and applied when the charge detonates.
 */
@FunctionalInterface
public interface ChargeEffect {
    /**
     * Gets the detonation's context, including the spec whose effect list holds this effect.
     */
    void apply(Detonation detonation);
}
