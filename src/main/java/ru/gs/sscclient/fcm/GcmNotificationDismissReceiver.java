/*
 * Resets the stored notification state in preferences whenever the user dismisses the task
 * notification.
 */
package ru.gs.sscclient.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmNotificationDismissReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        GcmIntentService.deleteDataFromPreferences();
    }

}
