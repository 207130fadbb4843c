/*
 * Turns incoming push payloads into a single task notification. startAction queues the payload's
 * extras as work, and onHandleWork parses the "meta" JSON and the "text" string. It then either
 * broadcasts EXIST_UPDATES, when a preference flag is set, or posts a notification. Shared
 * preferences hold what is currently shown: one task's title and id, or a set of titles once
 * several tasks differ, so each new message is merged into the one notification with id
 * NOTIFICATION_ID. Dismissing that notification fires GcmNotificationDismissReceiver, which calls
 * deleteDataFromPreferences to reset the stored state.
 */
package ru.gs.sscclient.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.MainActivity;

import timber.log.Timber;

@Deprecated
public class GcmIntentService extends JobIntentService {

    private final String TEST_TAG = "GSM-test";

    private final String TAG = "GCM";

    /**
     * Keys under which the general preferences keep the title and task id of the single task
     * currently shown.
     */
    public static final String NOTIFICATION_TITLE = "notification_message";
    public static final String NOTIFICATION_TASK_ID = "notification_task_id";
    /**
     * Fixed id for every notify call, so each new notification replaces the previous one instead
     * of stacking; that is why titles are merged in preferences.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String ACTIVITY_LAUNCHED_FROM_NOTIFICATION = "launched_from_notification";
    /**
     * Preference key for the sorted set of titles kept once more than one task is in the
     * notification.
     */
    public static final String NOTIFICATION_COMPLEX_BODY_SET = "notification_complex_body";
    /**
     * Local broadcast action sent instead of a notification while the
     * in_task_list_and_listen_updates_receiver flag is set.
     */
    public static final String EXIST_UPDATES = "exist_updates";

    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        Timber.tag(TEST_TAG).d("GcmIntentService()");
    }

    /**
     * Copies the extras into an intent for this service and queues it; null extras throw
     * IllegalArgumentException before anything is queued. JobIntentService needs the same job id,
     * here 9, on every enqueueWork call for this class.
     */
    public static void startAction(Context context, @Nullable Bundle extras) {
        Intent intent = new Intent(context, GcmIntentService.class);
        if(extras != null){
            intent.putExtras(extras);
        }
        else throw new IllegalArgumentException("Extras must be not null");
        enqueueWork(context, GcmIntentService.class, 9, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Timber.tag(TEST_TAG).d("onHandleWork");
        try {
            Bundle extras = intent.getExtras();
            // A null extras bundle or an unparsable "meta" string throws here, and the catch block
            // turns it into the error notification.
            FcmNotificationMessage notificationMessage = new FcmNotificationMessage (this, new JSONObject(extras.getString("meta")), extras.getString("text"));
            if (FcmManager.isListeningModeWorking()) {
                if(notificationMessage.getTaskId() == 0){
                    // уведомление без задачи не показываем
                    return;
                }
                SharedPreferences sharedPreferences = MyApp.getGeneralPreference();
                if(!sharedPreferences.getBoolean("in_task_list_and_listen_updates_receiver", false)) {
                    // Groups as (a stored single title that differs from this one) or (a title set
                    // already exists); a repeat message for the same single task falls to the else
                    // branch and simply shows that task again.
                    if (sharedPreferences.contains(NOTIFICATION_TITLE) && !sharedPreferences.getString(NOTIFICATION_TITLE, "").equals(notificationMessage.getNotificationTitle())
                            || sharedPreferences.contains(NOTIFICATION_COMPLEX_BODY_SET)) {
                        // если уведомлений много
                        Set<String> tasksTitleSet = new TreeSet<>();
                        String title = "";
                        if (sharedPreferences.contains(NOTIFICATION_TITLE)) {
                            // а было только одно
                            title += sharedPreferences.getString(NOTIFICATION_TITLE, "");
                            // The set sorts the titles, but the text joins the old title and then
                            // the new one in arrival order; for example, stored "B" plus new "A"
                            // gives the text "B, A" and a count of 2.
                            tasksTitleSet.add(title);
                            tasksTitleSet.add(notificationMessage.getNotificationTitle());
                            title += ", " + notificationMessage.getNotificationTitle();
                            // Removing the single-task keys makes the next message take the set
                            // branch below.
                            sharedPreferences.edit().remove(NOTIFICATION_TITLE).remove(NOTIFICATION_TASK_ID).apply();
                        } else {
                            // уведомление было сложным, надо добавить еще одно
                            tasksTitleSet = new TreeSet<>(sharedPreferences.getStringSet(NOTIFICATION_COMPLEX_BODY_SET, tasksTitleSet));
                            tasksTitleSet.add(notificationMessage.getNotificationTitle());
                            for (String t : tasksTitleSet) {
                                title += ", " + t;
                            }
                            // Each title is prefixed with ", ", so the first comma and then the
                            // first space are removed: the set {"A","B"} gives ", A, B", then " A,
                            // B", then "A, B".
                            title = title.replaceFirst(",", "").replaceFirst(" ", "");
                        }
                        // The set is saved in both branches so later messages keep adding to it;
                        // equal titles collapse, so the count in the notification title is the
                        // number of distinct task titles.
                        sharedPreferences.edit().putStringSet(NOTIFICATION_COMPLEX_BODY_SET, tasksTitleSet).apply();
                        // No subtext is given, and the sound follows the type of the latest
                        // message.
                        sendNotification(getString(R.string.tasks_update_notification_title) + " " + tasksTitleSet.size(), title, null, notificationMessage.getNotificationType());
                    } else {
                        // если пришло одно событие
                        if(!notificationMessage.getNotificationType().equals(FcmNotificationMessage.TYPE_DELETE)) {
                            // сохр. новую задачу в преф.
                            sharedPreferences.edit().putInt(NOTIFICATION_TASK_ID, notificationMessage.getTaskId())
                                    .putString(NOTIFICATION_TITLE, notificationMessage.getNotificationTitle())
                                    .apply();
                        }
                        sendNotification(notificationMessage.getNotificationTitle(), notificationMessage.getNotificationMessage(), notificationMessage.getUser(), notificationMessage.getNotificationType());
                    }
                } else {
                    // отправляем интент, который подхватит тсклист
                    Intent intentEU = new Intent(EXIST_UPDATES);
                    // Only the broadcast is sent: preferences stay as they are and no notification
                    // is posted.
                    LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intentEU);
                }
            }
            else {
                // проверка на то, что уведомление для этого клиента
                if(AppAccount.get() != null && notificationMessage.getSystem().replace("http://", "").equals(AppAccount.get().getServerUrl())) {
                    Timber.tag(TAG).d("пришло уведомление для нашего сервера,мы еще не подписались,подписывааемся");
                }
                else {
                    Timber.tag(TAG).d("пришло уведомление не для нашего сервера,отписываемся еще раз");
                }
            }
        } catch (Exception e) {
            // Если по какой-либо причине произошла ошибка при разборе, то выводим это сообщение об ошибке в уведомлении
            e.printStackTrace();
            // Any exception, including a failed parse, becomes a notification with the app name as
            // title, the exception message as text and an error subtext; type null means no custom
            // sound.
            sendNotification(getString(R.string.app_name), e.getMessage(), getString(R.string.gcm_notification_error), null);
        }
    }

    /**
     * Clears every key this service uses for the shown notification, so the next message starts
     * again as a single-task notification.
     */
    public static void deleteDataFromPreferences(){
        MyApp.getGeneralPreference().edit().remove(NOTIFICATION_TITLE)
                .remove(NOTIFICATION_TASK_ID)
                .remove(NOTIFICATION_COMPLEX_BODY_SET)
                .remove(ACTIVITY_LAUNCHED_FROM_NOTIFICATION)
                .apply();
        Timber.tag("GCM").d("deleteDataFromPreferences");
    }

    /**
     * Отправка уведомлений
     * @param title - заголовок
     * @param message - текст уведомления
     */
    private void sendNotification(String title, String message, String subtext, String type) {

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(ACTIVITY_LAUNCHED_FROM_NOTIFICATION, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for
        // MainActivity, and FLAG_IMMUTABLE is added from API 23, where that flag exists.
        PendingIntent contentIntent = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE):
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Dismissing the notification broadcasts to GcmNotificationDismissReceiver, which resets
        // the stored titles; FLAG_UPDATE_CURRENT reuses the same PendingIntent each time.
        PendingIntent deleteIntent = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?
                PendingIntent.getBroadcast(this, 0, new Intent(this, GcmNotificationDismissReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE):
                PendingIntent.getBroadcast(this, 0, new Intent(this, GcmNotificationDismissReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "important_notifications_channel_id")
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setLights(Color.CYAN, 100, 1100)
                .setSmallIcon(R.drawable.mapmobile_notification)
                .setContentIntent(contentIntent)
                .setCategory(Notification.CATEGORY_EVENT)
                .setDeleteIntent(deleteIntent);

        if(subtext != null){
            mBuilder.setSubText(subtext);
        }

        Notification notification = mBuilder.build();
        // Flags and defaults are set on the built Notification: auto-cancel removes it when
        // tapped, and vibration uses the system default.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Create, update and delete types each get their own raw ringtone; other types and null
        // leave the sound unset.
        if(type != null){
            if(type.equals(FcmNotificationMessage.TYPE_CREATE))
                notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.ringtone_create);
            if(type.equals(FcmNotificationMessage.TYPE_UPDATE))
                notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.ringtone_update);
            if(type.equals(FcmNotificationMessage.TYPE_DELETE))
                notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.ringtone_delete);
        }

        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
