/*
 * Receives activity-recognition results from Google Play services as intents on a worker thread.
 * It logs the most probable activity's name and confidence, then broadcasts that activity's type
 * through BroadcastsManager. A static table maps DetectedActivity type constants to this app's own
 * numeric codes for getActivityAnalogCode. getActivityName turns a type into a readable label.
 */
package ru.gs.draralor.tracker.core;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import ru.gs.draralor.tracker.core.receivers.BroadcastsManager;

/**
 * Used to identify activities callback data and proccess it
 *
 */
public class ActivityRecognitionIntentService extends IntentService {
    /**
     * Keyed by DetectedActivity type and filled once in the static block, before any lookup can
     * run.
     */
    private static final SparseIntArray sActivityCodesAnalogues = new SparseIntArray();
    private static final String TAG = ActivityRecognitionIntentService.class.getSimpleName();

    static {
        //DetectedActivity and our indexes
        sActivityCodesAnalogues.put(DetectedActivity.IN_VEHICLE, 8);
        sActivityCodesAnalogues.put(DetectedActivity.ON_BICYCLE, 7);
        sActivityCodesAnalogues.put(DetectedActivity.ON_FOOT, 4);
        sActivityCodesAnalogues.put(DetectedActivity.STILL, 2);
        sActivityCodesAnalogues.put(DetectedActivity.UNKNOWN, 1);
        sActivityCodesAnalogues.put(DetectedActivity.TILTING, 3);
        sActivityCodesAnalogues.put(DetectedActivity.WALKING, 5);
        sActivityCodesAnalogues.put(DetectedActivity.RUNNING, 6);
    }

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    /**
     * A type with no entry yields 0, the SparseIntArray default, boxed. A null argument throws
     * when it is unboxed.
     */
    public static Integer getActivityAnalogCode(Integer activityCode) {
        return sActivityCodesAnalogues.get(activityCode);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without a recognition result is only logged, and nothing is broadcast.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult
                    .extractResult(intent);
            DetectedActivity mostProbableActivity = result
                    .getMostProbableActivity();

            // Обработка наиболее вероятной активности
            int confidence = mostProbableActivity.getConfidence();
            String mostProbableActivityName = getActivityName(mostProbableActivity
                    .getType());
            Log.d(TAG, "Most Probable Name : " + mostProbableActivityName);
            Log.d(TAG, "Confidence : " + confidence);

            // Only the raw DetectedActivity type is broadcast, not the mapped code; confidence is
            // used for logging alone.
            BroadcastsManager.sendActivityRecognitionValue(mostProbableActivity.getType());
        } else {
            Log.d(TAG, "Intent had no data returned");
        }

    }

    private boolean needEnableBatterySavedMode(int currentActivity){
        return currentActivity == DetectedActivity.STILL;
    }


    /**
     * Any type not listed below returns N/A.
     */
    public static String getActivityName(int detectedActivityType) {
        switch (detectedActivityType) {
            case DetectedActivity.ON_BICYCLE:
                return "On Bicycle";
            case DetectedActivity.ON_FOOT:
                return "On Foot";
            case DetectedActivity.RUNNING:
                return "Running";
            case DetectedActivity.IN_VEHICLE:
                return "In Vehicle";
            case DetectedActivity.STILL:
                return "Still";
            case DetectedActivity.TILTING:
                return "Tilting";
            case DetectedActivity.WALKING:
                return "Walking";
            case DetectedActivity.UNKNOWN:
                return "Unknown";
        }
        return "N/A";
    }
}
