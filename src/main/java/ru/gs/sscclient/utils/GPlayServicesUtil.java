/*
 * Decides whether Google Play services are ready on the device. When they are not but the user can
 * repair them, it shows the system dialog that leads to the repair. Callers get false in every
 * case except success, so a later success needs another call.
 */
package ru.gs.sscclient.utils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Checks whether Google Play services can be used on this device.
 */
public class GPlayServicesUtil {

    /**
     * Request code handed to the resolution dialog, so its result reaches the activity's
     * onActivityResult under this value.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private GPlayServicesUtil() {
    }

    /**
     * True when the services are available. Otherwise, if the user can fix it, the system dialog
     * that offers the fix is shown; false is returned in both cases.
     */
    public static boolean checkIfGServicesAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(activity);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        FileLog.w("GPlayServicesUtil: Google Play services unavailable, code " + resultCode);
        if (availability.isUserResolvableError(resultCode)) {
            availability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        }
        return false;
    }
}
