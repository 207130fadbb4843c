/*
 * Maps each fused-location priority level to the integer that LocationProvidersManager passes
 * through to LocationRequest.setPriority.
 */
package ru.gs.draralor.tracker.core.enums;

/**
 * Приоритет в использовании FusedLocation
 */

public enum FusedPriority {

    PRIORITY_HIGH_ACCURACY(100),
    PRIORITY_BALANCED_POWER_ACCURACY(102),
    PRIORITY_LOW_POWER(104);

    private final int value;

    FusedPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
