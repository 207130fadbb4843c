/*
 * Static checks of runtime permissions against the tracker's context, logging each missing one,
 * plus a report for when tracking stops because of a missing permission.
 */
package ru.gs.draralor.tracker.core;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.gs.draralor.tracker.R;
import ru.gs.draralor.tracker.TrackerManager;

public class PermissionsManager {

    /**
     * True if any permission is granted, checking in order and stopping at the first granted one;
     * an empty list counts as true.
     */
    public static boolean checkPermissionsOr(String... permissions) {
        if(permissions.length == 0) {
            return true;
        }
        for(String permsision: permissions) {
            if(checkPermission(permsision)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only if all are granted; it stops at the first missing one, so only that one is logged,
     * and an empty list counts as true.
     */
    public static boolean checkPermissionsAnd(String... permissions) {
        if(permissions.length == 0) {
            return true;
        }
        for(String permsision: permissions) {
            if(!checkPermission(permsision)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Activity recognition gets its own notification text, any other permission the generic one;
     * the registered callback then receives the original array.
     */
    public static void reportAboutMissingPermission(String...permissions) {
        List<String> permissionsList = new ArrayList<>(Arrays.asList(permissions));
        TrackerManager.saveLog("reportAboutMissingPermission");
        if(permissionsList.contains(Manifest.permission.ACTIVITY_RECOGNITION)) {
            TrackerManager.sendNotification(TrackerManager.getContext().getString(R.string.tracker_lib_monitoring_was_turned_off),
                    TrackerManager.getContext().getString(R.string.tracker_lib_permission_physical_activity_settings));
        }
        else {
            TrackerManager.sendNotification(TrackerManager.getContext().getString(R.string.tracker_lib_monitoring_was_turned_off),
                    TrackerManager.getContext().getString(R.string.tracker_lib_permission_settings));
        }
        if(TrackerManager.getTrackerManagerPermissionsCallback() != null) {
            TrackerManager.getTrackerManagerPermissionsCallback().onTrackerStoppedBecauseOfMissingPermission(permissions);
        }
    }

    /**
     * Anything other than PERMISSION_GRANTED counts as missing and is logged.
     */
    public static boolean checkPermission(String permission) {
        if(ActivityCompat.checkSelfPermission(TrackerManager.getContext(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            TrackerManager.saveLog("Missing permission = " + permission);
            return false;
        }
        return true;
    }
}
