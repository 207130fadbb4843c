/*
 * Restarts the tracker's foreground service when this receiver fires. It does so only if
 * TrackerManager already has a context, the saved preferences say tracking is on, and the service
 * is not already running.
 */
package ru.gs.draralor.tracker.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.PrefsManager;
import ru.gs.draralor.tracker.core.TrackerService;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DeviceBootReceiver", "onReceive");
        TrackerManager.saveLog("DeviceBootReceiver onReceive");
        if (TrackerManager.getContext() != null){
            if (PrefsManager.isTrackerInWork()){
                // This check keeps a second start request from reaching a service that is already
                // running.
                if (!TrackerManager.isServiceRunning()) {
                    Intent serviceIntent = new Intent(TrackerManager.getContext(), TrackerService.class);
                    ContextCompat.startForegroundService(TrackerManager.getContext(), serviceIntent);
                }
            }
        }
    }

}
