/*
 * Tri-state flag where UNKNOWN stands for the null case; getValue gives its stored integer code 0,
 * 1 or 2.
 */
package ru.gs.draralor.tracker.core.enums;

/**
 * Комбинация состояний Boolean + null.
 */

public enum UseFeature {

    UNKNOWN(0),
    NO(1),
    YES(2);

    private final int value;

    UseFeature(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
