/*
 * Checks whether Google Play Services can be used from an Activity and keeps FCM-related values in
 * the app's general SharedPreferences. The instance check needs the Activity given to the
 * constructor, while the static helpers work without an instance and share two preference keys:
 * one for the stored token and one for a boolean listening-mode flag that FcmRegistrationManager
 * writes after server registration or unregistration.
 */
package ru.gs.sscclient.fcm;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.utils.logs.FileLog;

@SuppressWarnings("unused")
public class FcmManager {

    static final String TAG = "FcmManager";

    /**
     * These key strings are shared with FcmRegistrationManager, which reads and writes the same
     * entries, so both classes must use identical keys.
     */
    public static  String PROPERTY_REG_ID = "registration_id";
    public static  String PROPERTY_NOTIFICATION_LISTENING_MODE = "listening_mode";
    private Activity activity;
    /**
     * Request code handed to the Play Services resolution dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public FcmManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any code other than SUCCESS returns false; only an error the user cannot resolve also
        // finishes the Activity, so callers must not touch it afterwards in that case.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                FileLog.i("FcmManager checkPlayServices. This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }

    public void makeRequestForGcmRegistrationId() {
        FileLog.i("FcmManager empty method #makeRequestForGcmRegistrationId");
    }

    /**
     * Returns false when the flag has never been written, so a fresh install counts as not
     * listening.
     */
    public static boolean isListeningModeWorking() {
        return MyApp.getGeneralPreference().getBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false);
    }

    public static void saveFcmToken(String token) {
        SharedPreferences preferences = MyApp.getGeneralPreference();
        preferences.edit().putString(PROPERTY_REG_ID, token).apply();
    }

    public static String getFcmToken() {
        SharedPreferences preferences = MyApp.getGeneralPreference();
        // Returns null when no token has been saved yet.
        return preferences.getString(PROPERTY_REG_ID, null);
    }
}
