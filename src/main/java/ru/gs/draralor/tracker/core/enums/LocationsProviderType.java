package ru.gs.draralor.tracker.core.enums;

/**
 * Провайдер, через который в приложение поступают обновления местоопределения
 */

public enum LocationsProviderType {

    /**
     * The int value lets the choice be stored and restored as a number; changing it alters how
     * saved settings are read.
     */
    LOCATION_MANAGER(1),
    FUSED_LOCATION_PROVIDER_API(2);

    private final int value;

    LocationsProviderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
