/*
 * LocationManager provider names; the getValue strings go to LmLocationProvider, which compares
 * them with the GPS name to choose its permission checks.
 */
package ru.gs.draralor.tracker.core.enums;

/**
 * Провайдер LocationManager'а
 */

public enum LmProviderType {

    GPS_PROVIDER("gps"),
    NETWORK_PROVIDER("network"),
    PASSIVE_PROVIDER("passive");

    private final String value;

    LmProviderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
