/*
 * Compile-time default tracking settings: the location source and its priority, accuracy and
 * sending limits, and the time and distance gaps for walking and faster movement. It also holds
 * thresholds and switches for sleep mode built on activity recognition, places and geofences.
 */
package ru.gs.draralor.tracker.core;

import ru.gs.draralor.tracker.core.enums.FusedPriority;
import ru.gs.draralor.tracker.core.enums.LmProviderType;
import ru.gs.draralor.tracker.core.enums.LocationsProviderType;

public class DefaultSettings {

    public static final LocationsProviderType DEFAULT_PROVIDER = LocationsProviderType.LOCATION_MANAGER;
    public static final FusedPriority FUSED_LOCATION_UPDATES_PRIORITY = FusedPriority.PRIORITY_HIGH_ACCURACY;
    public static final LmProviderType LOCATION_MANAGER_UPDATES_PROVIDER = LmProviderType.GPS_PROVIDER;

    public static final int MAX_ACCURACY_ERROR = 50;

    public static final int LOCATION_SENDING_TIME_INTERVAL = 60;
    public static final int TIME_INTERVAL_WITHOUT_AR = 10;
    public static final int DISTANCE_INTERVAL_WITHOUT_AR = 100;

    public static final int WALKING_ACTIVITY_TIME_INTERVAL = 10;
    public static final int WALKING_ACTIVITY_DISTANCE_INTERVAL = 40;
    public static final int FAST_ACTIVITY_TIME_INTERVAL = 10;
    public static final int FAST_ACTIVITY_DISTANCE_INTERVAL = 100;

    //AR settings
    public static final int STILL_TO_SLEEP_THRESHOLD = 60;
    public static final int IN_PLACE_AREA_TO_SLEEP_THRESHOLD = 300;
    /**
     * Activity recognition, places-based sleep and geofence-based exit from sleep are all switched
     * on by default.
     */
    public static final boolean USE_ACTIVITY_RECOGNITION = true;
    public static final int ACTIVITY_RECOGNITION_TIME_INTERVAL_WITHOUT_GEOFENCE = 30;
    /**
     * Evaluates to 600, twenty times the 30 used without a geofence.
     */
    public static final int ACTIVITY_RECOGNITION_TIME_INTERVAL_WITH_GEOFENCE = 10 * 60;

    //Places and GeoFences settings
    public static final boolean USE_PLACES_FOR_SLEEP_MODE = true;
    public static final int MAX_PLACE_RADIUS_FOR_GEOFENCE = 500;
    public static final boolean USE_GEOFENCE_FOR_EXIT_FROM_SLEEP_MODE = true;
    public static final int GEOFENCE_FOR_EXIT_FROM_SLEEP_MODE_RADIUS = 100;

    //Logs settings
    public static final boolean ENABLE_LOGS = true;

}
