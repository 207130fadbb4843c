/*
 * Handles geofence transition intents on a worker thread. It reads the first triggering geofence's
 * request id, and for enter or exit transitions broadcasts that id as a long with a direction flag
 * and the triggering location. An event with an error, or with any other transition type such as
 * dwell, produces no broadcast.
 */
package ru.gs.draralor.tracker.core;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import ru.gs.draralor.tracker.core.receivers.BroadcastsManager;

/**
 * This service is used to handle geofence transition events and to broadcast them
 */
public class GeofenceTransitionsIntentService extends IntentService {

    public GeofenceTransitionsIntentService(String name) {
        super(name);
    }

    /**
     * Android instantiates a declared service through its public no-argument constructor; the
     * string only names the IntentService worker thread.
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            return;
        }

        String geofenceRequestId = null;
        try {
            // Only the first of possibly several triggering geofences is used; the log reports how
            // many there were.
            geofenceRequestId = geofencingEvent.getTriggeringGeofences().get(0).getRequestId();
        } catch (NumberFormatException e) {
        }


        if (geofenceRequestId != null) {
            int transitionType = geofencingEvent.getGeofenceTransition();
            // Test that the reported transition was of interest.
            if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) {
                Log.d(toString(), "GEOFENCE_TRANSITION_ENTER"
                        + ", geofence id = " + geofencingEvent.getTriggeringGeofences().get(0).getRequestId()
                        + ", geofence count = " + geofencingEvent.getTriggeringGeofences().size());
                // Request ids must be decimal numbers because Long.parseLong converts them here.
                // The true flag marks an entry and false marks an exit.
                BroadcastsManager.sendGeoFenceEvent(Long.parseLong(geofenceRequestId), true, geofencingEvent.getTriggeringLocation());
            }

            // Test that the reported transition was of interest.
            if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {
                Log.d(toString(), "GEOFENCE_TRANSITION_EXIT"
                        + ", geofence id = " + geofencingEvent.getTriggeringGeofences().get(0).getRequestId()
                        + ", geofence count = " + geofencingEvent.getTriggeringGeofences().size());

                BroadcastsManager.sendGeoFenceEvent(Long.parseLong(geofenceRequestId), false, geofencingEvent.getTriggeringLocation());
            }

        }

    }

}
