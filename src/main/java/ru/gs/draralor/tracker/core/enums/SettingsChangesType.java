package ru.gs.draralor.tracker.core.enums;

import java.io.Serializable;

/**
 * Тип изменившейся настройки
 */

public enum SettingsChangesType implements Serializable {

    /**
     * Each constant names one setting that changed, so a receiver can react only to that setting
     * instead of reloading all of them.
     */
    PROVIDER,

    GEOFENCE_USING,

    PLACES_FOR_SLEEP_USING,

    ACTIVITY_RECOGNITION_USING,

    LOCATION_SENDING_INTERVAL,

    /**
     * Интервал до ухода в сон, после того как выбрана ACTIVITY_STILL
     */
    STILL_TO_SLEEP_THRESHOLD,

    /**
     * Диаметр в метрах, в пределах которого должна оставаться точка,
     * чтобы считаться, что пользователь "спит в одном месте"
     */
    IN_PLACE_AREA_TO_SLEEP_THRESHOLD,

    /**
     * Радиус (в метрах) - максимальный радиус зоны, в пределах которой
     * можно спать
     */
    MAX_PLACE_RADIUS_FOR_GEOFENCE,

    /**
     * Максимальная погрешность точности в метрах
     */
    MAX_ACCURACY_ERROR,

    /**
     * Not the same as LOCATION_SENDING_INTERVAL: one governs how often points are sent, this one
     * how often updates are requested.
     */
    LOCATION_UPDATES_INTERVAL;
}
