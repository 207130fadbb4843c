/*
 * Carries tracker events between parts of the app through LocalBroadcastManager. Static send
 * methods build an Intent with one of the private action strings, attach extras and broadcast it
 * with TrackerManager's context. Private BroadcastReceiver subclasses unpack the same extras and
 * pass them to the callback interfaces. A caller builds an instance with create, chains the set
 * methods it needs, then calls subscribeAll and later unSubscribeAll, both of which act only on
 * the receivers that were set. Network changes and location provider state use their own register
 * and connect calls instead of a local action filter.
 */
package ru.gs.draralor.tracker.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.enums.PointsSendingStatus;
import ru.gs.draralor.tracker.core.enums.SettingsChangesType;

/**
 * Holds one receiver per event kind, each null until its setter runs. The static senders need no
 * instance: a local broadcast with no matching receiver delivers nothing.
 */
public class BroadcastsManager {

    /**
     * Action and extra keys for geofence events; the action must match the filter in subscribeAll,
     * and the extra keys must match what GeoFencesEventsReceiver reads.
     */
    private static final String GEOFENCE_EVENTS_BROADCAST_KEY = "GEOFENCE_EVENTS_BROADCAST_KEY";
    private static final String GEOFENCE_ID = "GEOFENCE_ID";
    private static final String ENTER_IN_GEOFENCE = "TRACKER_ENTER_IN_GEOFENCE";
    private static final String GEOFENCE_TRIGGERED_LOCATION = "GEOFENCE_TRIGGERED_LOCATION";

    /**
     * The value travels as an int extra under ACTIVITY_RECOGNITION_VALUE_KEY on this action.
     */
    private static final String ACTIVITY_RECOGNITION_BROADCAST_KEY = "ACTIVITY_RECOGNITION_BROADCAST_KEY";
    private static final String ACTIVITY_RECOGNITION_VALUE_KEY = "ACTIVITY_RECOGNITION_VALUE_KEY";

    /**
     * Every settings change shares one action; the SettingsChangesType under
     * SETTINGS_UPDATE_TYPE_KEY tells the receiver which callback method to run.
     */
    private static final String SETTINGS_UPDATE_BROADCAST_KEY = "SETTINGS_UPDATE_BROADCAST_KEY";
    private static final String SETTINGS_UPDATE_TYPE_KEY = "SETTINGS_UPDATE_TYPE_KEY";

    private static final String PLACES_UPDATE_BROADCAST_KEY = "PLACES_UPDATE_BROADCAST_KEY";

    /**
     * These are public so code outside this class can read the extras; PROCESS_STATUS holds a
     * PointsSendingStatus and both counts are ints.
     */
    public static final String POINTS_SENDING_PROCESS_BROADCAST_KEY = "POINTS_SENDING_PROCESS_BROADCAST_KEY";
    public static final String PROCESS_STATUS = "PROCESS_STATUS";

    public static final String SENT_COUNT = "SENT_COUNT";
    public static final String REMAINING_COUNT = "REMAINING_COUNT";

    /**
     * Each setter replaces the receiver held here, and subscribeAll skips any field left null.
     */
    private ActivityRecognitionDecisionReceiver activityRecognitionDecisionReceiver = null;
    private GeoFencesEventsReceiver geoFencesEventsReceiver = null;
    private LocationsCollectionSettingsUpdateReceiver settingsUpdateReceiver = null;
    private SystemNetworkChangeReceiver.NetworkChangesReceiver networkChangeReceiver = null;
    private PointSendingProcessReceiver pointSendingProcessReceiver = null;
    private PlacesUpdateReceiver placesUpdateReceiver = null;

    private LocationProvidersStateListener locationProvidersStateListener = null;

    /**
     * Used only to register and unregister receivers; the static senders use
     * TrackerManager.getContext() instead.
     */
    private Context context = null;


    private BroadcastsManager(Context con) {
        context = con;
    }

    /**
     * This is the only way to build an instance. The given context is kept and used by
     * subscribeAll and unSubscribeAll.
     */
    public static BroadcastsManager create(Context con) {
        return new BroadcastsManager(con);
    }


    /**
     * Each setter wraps the callback in a new receiver and returns this for chaining. Call the
     * setters before subscribeAll, because unSubscribeAll unregisters whatever object the field
     * holds at that moment.
     */
    public BroadcastsManager setActivityRecognitionDecisionReceiver(ActivityRecognitionUpdateCallback callback) {
        activityRecognitionDecisionReceiver = new ActivityRecognitionDecisionReceiver(callback);
        return this;
    }

    public BroadcastsManager setGeoFencesEventsReceiver(GeoFencesEventCallback callback) {
        geoFencesEventsReceiver = new GeoFencesEventsReceiver(callback);
        return this;
    }

    public BroadcastsManager setSettingsUpdateReceiver(TrackingSettingsUpdateCallback callback) {
        settingsUpdateReceiver = new LocationsCollectionSettingsUpdateReceiver(callback);
        return this;
    }

    public BroadcastsManager setNetworkChangeReceiver(SystemNetworkChangeReceiver.NetworkChangesReceiver.NetworkChangeReceiverCallback callback) {
        networkChangeReceiver = new SystemNetworkChangeReceiver.NetworkChangesReceiver(callback);
        return this;
    }

    public BroadcastsManager setPointSendingProcessReceiver(PointsSendingProcessCallback callback) {
        pointSendingProcessReceiver = new PointSendingProcessReceiver(callback);
        return this;
    }

    public BroadcastsManager setPlacesDataChangedReceiver(PlacesUpdateCallback callback) {
        placesUpdateReceiver = new PlacesUpdateReceiver(callback);
        return this;
    }

    /**
     * The listener reads provider states in its constructor, so the LocationManager passed here
     * must be non-null.
     */
    public BroadcastsManager setLocationProvidersStateListener(LocationManager locationManager, LocationProvidersStateListener.LocationProviderListenerCallback callback) {
        locationProvidersStateListener = new LocationProvidersStateListener(locationManager, callback);
        return this;
    }

    /**
     * Registers each receiver that has been set with a filter for its own action only, so a
     * receiver never sees another receiver's broadcasts.
     */
    public void subscribeAll() {
        if (activityRecognitionDecisionReceiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(activityRecognitionDecisionReceiver, new IntentFilter(ACTIVITY_RECOGNITION_BROADCAST_KEY));
        }
        if (geoFencesEventsReceiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(geoFencesEventsReceiver, new IntentFilter(GEOFENCE_EVENTS_BROADCAST_KEY));
        }
        if (settingsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(settingsUpdateReceiver, new IntentFilter(SETTINGS_UPDATE_BROADCAST_KEY));
        }
        // Network changes go through the receiver's own register method, not
        // LocalBroadcastManager.
        if (networkChangeReceiver != null) {
            networkChangeReceiver.register(context);
        }
        if (pointSendingProcessReceiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(pointSendingProcessReceiver, new IntentFilter(POINTS_SENDING_PROCESS_BROADCAST_KEY));
        }
        if (placesUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(placesUpdateReceiver, new IntentFilter(PLACES_UPDATE_BROADCAST_KEY));
        }
        // Starts the location-update subscriptions that deliver provider on/off events.
        if (locationProvidersStateListener != null) {
            locationProvidersStateListener.connect();
        }
    }

    /**
     * Reverses subscribeAll for every receiver currently set. LocalBroadcastManager ignores an
     * unregister call for a receiver it does not hold.
     */
    public void unSubscribeAll() {
        if (activityRecognitionDecisionReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(activityRecognitionDecisionReceiver);
        }
        if (geoFencesEventsReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(geoFencesEventsReceiver);
        }
        if (settingsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(settingsUpdateReceiver);
        }
        if (networkChangeReceiver != null) {
            networkChangeReceiver.unregister(context);
        }
        if (pointSendingProcessReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(pointSendingProcessReceiver);
        }
        if (placesUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(placesUpdateReceiver);
        }
        if (locationProvidersStateListener != null) {
            locationProvidersStateListener.disconnect();
        }
    }


    /**
     * ActivityRecognitionDecisionReceiver reads this value with a default of 0, so a missing extra
     * and a real 0 look the same to the callback.
     */
    public static void sendActivityRecognitionValue(int value) {
        Intent intent = new Intent(ACTIVITY_RECOGNITION_BROADCAST_KEY);
        intent.putExtra(ACTIVITY_RECOGNITION_VALUE_KEY, value);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * The location is attached only when it is non-null, and otherwise the receiver gets null from
     * getParcelableExtra. Callbacks must therefore accept a null location.
     */
    public static void sendGeoFenceEvent(long geofenceId, boolean entering, Location location) {
        Intent intent = new Intent(GEOFENCE_EVENTS_BROADCAST_KEY);
        intent.putExtra(GEOFENCE_ID, geofenceId);
        intent.putExtra(ENTER_IN_GEOFENCE, entering);
        if (location != null) {
            intent.putExtra(GEOFENCE_TRIGGERED_LOCATION, location);
        }
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * The settings senders differ only in the SettingsChangesType they attach, which picks one
     * callback method: PROVIDER leads to onLocationProviderUpdate.
     */
    public static void sendProviderUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.PROVIDER);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * GEOFENCE_USING is routed to onUseGeoFenceForSleepChange.
     */
    public static void sendGeoFenceUsingUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.GEOFENCE_USING);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * PLACES_FOR_SLEEP_USING is routed to onUsePlacesForSleepChange.
     */
    public static void sendPlacesForSleepUsingUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.PLACES_FOR_SLEEP_USING);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * ACTIVITY_RECOGNITION_USING, so the receiver calls onUseActivityRecognitionChange.
     */
    public static void sendArUsingUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.ACTIVITY_RECOGNITION_USING);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    public static void sendSendingIntervalUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.LOCATION_SENDING_INTERVAL);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    public static void sendStillToSleepThresholdUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.STILL_TO_SLEEP_THRESHOLD);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    public static void sendInPlaceAreaToSleepThresholdUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.IN_PLACE_AREA_TO_SLEEP_THRESHOLD);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    public static void sendMaxAccuracyErrorUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.MAX_ACCURACY_ERROR);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * MAX_PLACE_RADIUS_FOR_GEOFENCE is routed to onMaxPlaceRadiusForGeoFenceChange.
     */
    public static void sendMaxPlaceRadiusUpdateEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.MAX_PLACE_RADIUS_FOR_GEOFENCE);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * Attaches LOCATION_UPDATES_INTERVAL, so the receiver calls onLocationUpdatesIntervalChange.
     */
    public static void sendUpdateActivitySettingsEvent() {
        Intent intent = new Intent(SETTINGS_UPDATE_BROADCAST_KEY);
        intent.putExtra(SETTINGS_UPDATE_TYPE_KEY, SettingsChangesType.LOCATION_UPDATES_INTERVAL);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * Only this status carries both counts. For example, sentCount 3 and remainingCount 7 reach
     * the callback as 3 and 7. A count above Integer.MAX_VALUE keeps only its low 32 bits after
     * the cast.
     */
    public static void sendPointsSendingError(long sentCount, long remainingCount) {
        Intent intent = new Intent(POINTS_SENDING_PROCESS_BROADCAST_KEY);
        intent.putExtra(PROCESS_STATUS, PointsSendingStatus.POINT_PROCESSING_FINISHED_WITH_ERROR);
        // the receiver reads these counts as int extras
        intent.putExtra(SENT_COUNT, (int) sentCount);
        intent.putExtra(REMAINING_COUNT, (int) remainingCount);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * No remaining count is attached, so PointSendingProcessReceiver passes 0 for it.
     */
    public static void sendPointsSendingSuccess(int sentCount) {
        Intent intent = new Intent(POINTS_SENDING_PROCESS_BROADCAST_KEY);
        intent.putExtra(PROCESS_STATUS, PointsSendingStatus.POINT_SENT_SUCCESSFULLY);
        intent.putExtra(SENT_COUNT, sentCount);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * Only the status is sent, so the callback receives 0 for both counts.
     */
    public static void sendPointJustSaved() {
        Intent intent = new Intent(POINTS_SENDING_PROCESS_BROADCAST_KEY);
        intent.putExtra(PROCESS_STATUS, PointsSendingStatus.POINT_NOT_SENT_BUT_SAVED);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * There are no extras; the broadcast itself signals that the place list changed.
     */
    public static void sendUpdatePlacesEvent() {
        Intent intent = new Intent(PLACES_UPDATE_BROADCAST_KEY);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }


    /**
     * Receives the int given to sendActivityRecognitionValue, or 0 when the extra is absent.
     */
    public interface ActivityRecognitionUpdateCallback {
        void onActivityUpdate(int activityRecognitionValue);
    }

    /**
     * geoFenceId is -1 if the extra is missing, and location may be null.
     */
    public interface GeoFencesEventCallback {
        void onGeoFenceEventReceived(long geoFenceId, boolean isEnter, Location location);
    }

    /**
     * One method per settings change kind, and only the method matching the broadcast's type runs.
     * No method receives the new value, so implementations must read the current setting
     * themselves.
     */
    public interface TrackingSettingsUpdateCallback {

        void onLocationProviderUpdate();

        void onUseGeoFenceForSleepChange();

        void onUsePlacesForSleepChange();

        void onUseActivityRecognitionChange();

        void onLocationSendingIntervalUpdate();

        void onStillToSleepThresholdChange();

        void onInPlaceAreaToSleepThresholdChange();

        void onMaxAccuracyErrorChange();

        void onMaxPlaceRadiusForGeoFenceChange();

        void onLocationUpdatesIntervalChange();

    }

    /**
     * process_status is null if a broadcast on this action has no PROCESS_STATUS, because the
     * receiver casts whatever getSerializableExtra returns.
     */
    public interface PointsSendingProcessCallback {

        void onPointSendingEventReceived(PointsSendingStatus process_status, int sentCount, int remainingCount);

    }

    /**
     * onPlacesUpdated gets no data; implementations must reload the places themselves.
     */
    public interface PlacesUpdateCallback {

        void onPlacesUpdated();

    }

    /**
     * The static nested receivers hold only their callback, and a null callback makes onReceive do
     * nothing.
     */
    private static class GeoFencesEventsReceiver extends BroadcastReceiver {

        GeoFencesEventCallback mCallback;


        public GeoFencesEventsReceiver(GeoFencesEventCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallback != null) {
                // -1 is returned when GEOFENCE_ID is missing. The log line below prints a fixed
                // text instead of the id only when the id is 0.
                long geoFenceId = intent.getLongExtra(GEOFENCE_ID, -1);
                boolean enter = intent.getBooleanExtra(ENTER_IN_GEOFENCE, false);
                // Null when the sender had no location to attach.
                Location location = intent.getParcelableExtra(GEOFENCE_TRIGGERED_LOCATION);

                TrackerManager.saveLogForSender("Событие по geoFence, id = " + (geoFenceId != 0 ? geoFenceId : "for AR") + ", exit = " + (!enter));

                // LocalBroadcastManager delivers sendBroadcast asynchronously on the main looper,
                // so this callback runs on the main thread.
                mCallback.onGeoFenceEventReceived(geoFenceId, enter, location);

            }
        }

    }

    private static class ActivityRecognitionDecisionReceiver extends BroadcastReceiver {

        ActivityRecognitionUpdateCallback mCallback;

        public ActivityRecognitionDecisionReceiver(ActivityRecognitionUpdateCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallback != null) {
                // A missing extra becomes 0.
                int activityRecognitionValue = intent.getIntExtra(ACTIVITY_RECOGNITION_VALUE_KEY, 0);
                mCallback.onActivityUpdate(activityRecognitionValue);
            }
        }

    }

    private static class LocationsCollectionSettingsUpdateReceiver extends BroadcastReceiver {

        TrackingSettingsUpdateCallback mCallback;

        public LocationsCollectionSettingsUpdateReceiver(TrackingSettingsUpdateCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallback != null) {
                // A broadcast without a type extra is ignored and not logged. A type that has no
                // case below passes through the switch without calling anything.
                if (intent.getSerializableExtra(SETTINGS_UPDATE_TYPE_KEY) != null) {
                    // The type's enum name is logged before the matching callback runs.
                    TrackerManager.saveLogForSender("Изменение настроек (во время работы сервиса!), тип настроек = " + ((SettingsChangesType) intent.getSerializableExtra(SETTINGS_UPDATE_TYPE_KEY)).name());
                    switch ((SettingsChangesType) intent.getSerializableExtra(SETTINGS_UPDATE_TYPE_KEY)) {
                        case PROVIDER:
                            mCallback.onLocationProviderUpdate();
                            break;
                        case GEOFENCE_USING:
                            mCallback.onUseGeoFenceForSleepChange();
                            break;
                        case PLACES_FOR_SLEEP_USING:
                            mCallback.onUsePlacesForSleepChange();
                            break;
                        case ACTIVITY_RECOGNITION_USING:
                            mCallback.onUseActivityRecognitionChange();
                            break;
                        case LOCATION_SENDING_INTERVAL:
                            mCallback.onLocationSendingIntervalUpdate();
                            break;
                        case LOCATION_UPDATES_INTERVAL:
                            mCallback.onLocationUpdatesIntervalChange();
                            break;
                        case STILL_TO_SLEEP_THRESHOLD:
                            mCallback.onStillToSleepThresholdChange();
                            break;
                        case IN_PLACE_AREA_TO_SLEEP_THRESHOLD:
                            mCallback.onInPlaceAreaToSleepThresholdChange();
                            break;
                        case MAX_PLACE_RADIUS_FOR_GEOFENCE:
                            mCallback.onMaxPlaceRadiusForGeoFenceChange();
                            break;
                        case MAX_ACCURACY_ERROR:
                            mCallback.onMaxAccuracyErrorChange();
                            break;
                    }
                }
            }
        }

    }

    private static class PointSendingProcessReceiver extends BroadcastReceiver {

        PointsSendingProcessCallback mCallback;

        public PointSendingProcessReceiver(PointsSendingProcessCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallback != null) {
                PointsSendingStatus ps = (PointsSendingStatus) intent.getSerializableExtra(PROCESS_STATUS);
                // A count the sender did not attach becomes 0; success events have no remaining
                // count, and saved-only events have neither count.
                int sentCount = intent.getIntExtra(SENT_COUNT, 0);
                int remainingCount = intent.getIntExtra(REMAINING_COUNT, 0);
                mCallback.onPointSendingEventReceived(ps, sentCount, remainingCount);
            }
        }

    }

    /**
     * Unlike the other receivers this is an inner class, so each instance holds a reference to its
     * BroadcastsManager.
     */
    private class PlacesUpdateReceiver extends BroadcastReceiver {

        PlacesUpdateCallback mCallback;

        public PlacesUpdateReceiver(PlacesUpdateCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallback != null) {
                // Nothing is read from the intent; the log entry comes first, then the callback.
                TrackerManager.saveLogForSender("Изменение списка мест (во время работы сервиса!)");
                mCallback.onPlacesUpdated();
            }
        }

    }

}
