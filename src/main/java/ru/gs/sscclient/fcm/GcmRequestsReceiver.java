/*
 * Receives push broadcasts, logs each extra and hands the extras to GcmIntentService as queued
 * work, then marks the broadcast result as OK.
 */
package ru.gs.sscclient.fcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

@Deprecated
public class GcmRequestsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.tag("GSM-test").d("onReceive");

        // The component is set on the incoming intent only; startAction builds its own intent from
        // the extras.
        intent.setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
        logExtras(intent);
        // Null extras make startAction throw, so onReceive fails before setResultCode is reached.
        GcmIntentService.startAction(context, intent.getExtras());

        setResultCode(Activity.RESULT_OK);
    }

    private void logExtras(Intent intent) {

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                Timber.tag(GcmRequestsReceiver.class.getSimpleName())
                        .d(String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
            }
        }
    }
}
