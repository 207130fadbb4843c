/*
 * Turns incoming Firebase push messages into Android notifications and merges repeated task
 * updates into one summary notification. onMessageReceived parses the "meta" JSON and "text"
 * fields into an FcmNotificationMessage. When FcmManager.isListeningModeWorking() is true, it
 * either posts a mark-me notification for chat messages, sends a local broadcast, or updates a
 * buffer of task titles kept in general preferences and posts through sendNotification. Each
 * posting method reuses a fixed notification ID, so a new post replaces the previous one of its
 * kind. Any exception thrown while handling a message is shown as a notification carrying the
 * exception text.
 */
package ru.gs.sscclient.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.TreeSet
import org.json.JSONObject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.MarkMeActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.utils.logs.FileLog

class FcmService : FirebaseMessagingService() {
    /**
     * Looked up again at the start of each posting method, so it only holds the result of the last
     * lookup.
     */
    private var mNotificationManager: NotificationManager? = null

    private val TAG = "FcmService"

    override fun onMessageReceived(message: RemoteMessage) {
        //извлекаем данные о задаче из сообщения

        FileLog.d("$TAG ${message.from} ${message.data}")

        try {
            val json = message.data["meta"]
            val text = message.data["text"]
            // A malformed meta value throws JSONException here, and the catch block below turns it
            // into an error notification.
            val msg = FcmNotificationMessage(this, JSONObject(json), text)
            //режим работы слушателя
            if (FcmManager.isListeningModeWorking()) {
                // A taskId of 0 is not a task update: it becomes a mark-me notification only when
                // chatId is non-zero, and is otherwise dropped with no notification.
                if (msg.taskId == 0) {
                    if (msg.chatId != 0) {
                        sendMarkMeNotification(msg)
                    }
                    return
                }
                val preferences = MyApp.getGeneralPreference()
                // When this flag is set, the preference buffer is left untouched and only a
                // broadcast is sent.
                if (!preferences.getBoolean("in_task_list_and_listen_updates_receiver", false)) {
                    //работаем в обычном режиме,не в списке
                    if (preferences.contains(NOTIFICATION_TITLE) && preferences.getString(NOTIFICATION_TITLE, "") != msg.notificationTitle || preferences.contains(NOTIFICATION_COMPLEX_BODY_SET)) {
                        //здесь будем проверять текущий критерий однородности уведомлений.
                        var notificationText = ""
                        // Reached when a stored single title differs from the new one, or a merged
                        // set already exists. Because && binds before ||, a stored title equal to
                        // the new one with no set falls to the else branch and is posted again on
                        // its own.
                        var tasks: MutableSet<String> = TreeSet()
                        if (preferences.contains(NOTIFICATION_TITLE)) {
                            // First merge: the buffered single title and the new one seed the set,
                            // and the single-title keys are removed so the next message takes the
                            // set branch. For example, stored "A" and new "B" give text "A, B" and
                            // a count of 2; a TreeSet would collapse two equal titles.
                            notificationText = "" + preferences.getString(NOTIFICATION_TITLE, "")
                            tasks.add(notificationText)
                            tasks.add(msg.notificationTitle)
                            notificationText =
                                "$notificationText, ${msg.notificationTitle}"
                            preferences.edit().remove(NOTIFICATION_TITLE).remove(NOTIFICATION_TASK_ID).apply()

                        } else {
                            //берем уже существующий список задач и добавляем в него текущую задачу.
                            tasks = HashSet(preferences.getStringSet(NOTIFICATION_COMPLEX_BODY_SET, tasks)!!)
                            // The stored set is copied into a HashSet, so titles appear in hash
                            // order rather than arrival order, and a repeated title does not raise
                            // the count.
                            tasks.add(msg.notificationTitle)
                            tasks.forEach { s: String? -> notificationText += ", $s" }
                            // The loop builds ", A, B"; removing the first comma and then the
                            // first space yields "A, B".
                            notificationText = notificationText.replaceFirst(",".toRegex(), "").replaceFirst(" ".toRegex(), "")
                        }

                        //сохраняем список задач.количество задач в  tasks.size()
                        preferences.edit().putStringSet(NOTIFICATION_COMPLEX_BODY_SET, tasks).apply()
                        // The title is the resource string followed by the number of distinct
                        // titles, e.g. "… 3". No subtext is passed, and the sound follows the
                        // newest message's type.
                        sendNotification(
                            "${getString(R.string.tasks_update_notification_title)} ${tasks.size}",
                            notificationText,
                            null, msg.notificationType
                        )
                    } else { //еще ничего не было в буфере уведомлений,сохраняем в буфер текущее уведомление
                        // Deletions are not buffered, so a later message also starts from an empty
                        // buffer and is posted on its own.
                        if (msg.notificationType != FcmNotificationMessage.TYPE_DELETE) {
                            preferences.edit().putInt(NOTIFICATION_TASK_ID, msg.taskId)
                                .putString(NOTIFICATION_TITLE, msg.notificationTitle).apply()
                        }
                        sendNotification(msg.notificationTitle, msg.notificationMessage, msg.user, msg.notificationType)
                    }
                } else {
                    // The broadcast carries no extras; receivers learn only that updates exist.
                    val intent = Intent(EXIST_UPDATES)
                    LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent)
                }
            } else {
                if (AppAccount.get() != null && msg.system.replace("http://", "") == AppAccount.get().serverUrl) {
                    //это сообщение для нашего сервера
                    FileLog.d("$TAG пришло уведомление для нашего сервера,мы еще не подписались,подписываается")

                } else {
                    //сообщение не для нашего сервера
                    FileLog.d("$TAG пришло уведомление не для нашего сервера,отписываемся еще раз")

                }
            }
        } catch (ex: Exception) {
            // The error notification uses the app name as title, the exception message (possibly
            // null) as text, an error subtext and no type, so no custom sound is set.
            ex.printStackTrace()
            val title = getString(R.string.app_name)
            sendNotification(title, ex.message, getString(R.string.gcm_notification_error), null)
        }
    }
    //отправк инотификации для маркмиактивити

    private fun sendMarkMeNotification(msg: FcmNotificationMessage) {
        // Builds a notification that can open MarkMeActivity; it is separate from the task
        // notification posted by sendNotification.
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val markMeActivity = Intent(this, MarkMeActivity::class.java)


        /*
    этот интент будет вызван, когда пользователь нажмет на тело уведомления
    */
        val notificationIntent = Intent(this, MainActivity::class.java)
        //интент для нотифицирования
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        var markIntent: PendingIntent
        // FLAG_IMMUTABLE is added only from API 23, the first level that defines it.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code and
        // intent.
        markIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this, 1,
                markMeActivity, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else PendingIntent.getActivity(
            this, 1,
            markMeActivity, PendingIntent.FLAG_CANCEL_CURRENT
        )
        var contentIntent: PendingIntent
        contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this, 2,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else PendingIntent.getActivity(
            this, 2,
            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT
        )
        var dissmis: PendingIntent
        // Request code 1 keeps this dismiss PendingIntent distinct from the one in
        // sendNotification, which uses code 0 for the same receiver intent.
        dissmis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val dismissIntent = Intent(this, GcmNotificationDismissReceiver::class.java)
            PendingIntent.getBroadcast(
                this, 1, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            val dismissIntent = Intent(this, GcmNotificationDismissReceiver::class.java)
            PendingIntent.getBroadcast(
                this, 1, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // On Android 8 and later, the notification is shown only if a channel with this id exists.
        val builder = NotificationCompat.Builder(this, "important_notifications_channel_id")
                .setContentTitle(msg.notificationTitle)
                .setStyle(NotificationCompat.BigTextStyle().bigText(msg.notificationMessage))
                .setContentText(msg.notificationMessage)
                .setLights(Color.CYAN, 100, 1100)
                .setSmallIcon(R.drawable.mapmobile_notification)
                .setContentIntent(contentIntent)
                .setCategory(Notification.CATEGORY_EVENT)
                .setDeleteIntent(dissmis)
        // Code 3 adds the locate button and also makes a tap on the body open MarkMeActivity
        // instead of MainActivity.
        if (msg.systemMessageCode == 3) {
//Сообщение с основным содержимым-кнопка, а не уведомление

            builder.addAction(R.drawable.ic_locate_me, "Отметить моё местоположение", markIntent)
                    .setContentIntent(markIntent)
        }
        val notification = builder.build()
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        if (mNotificationManager != null) {
            // The fixed ID 1002 means each new mark-me notification replaces the previous one.
            mNotificationManager!!.notify(MARK_ME_NOTIFICATION_ID, notification)
        }
    }

    /**
     * The new token value is not used here. Registration is started only when an account exists,
     * otherwise only the log line runs.
     */
    override fun onNewToken(token: String) {
        FileLog.d("$TAG#onNewToken: для ${AppAccount.get()?.login}")
        if (AppAccount.get() != null) {//отправляем токен на сервер
            FcmRegistrationManager.registerOnServerAsync()
        }
    }

    // отображаем уведомление
    private fun sendNotification(title: String, msg: String?, subtext: String?, type: String?) {
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(this, MainActivity::class.java)
        // The extra lets MainActivity know it was opened from a notification, and CLEAR_TOP reuses
        // an existing MainActivity in the task.
        notificationIntent.putExtra(ACTIVITY_LAUNCHED_FROM_NOTIFICATION, true)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val contentIntent: PendingIntent
        contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else PendingIntent.getActivity(
            this, 0,
            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT
        )
        // Request code 0 keeps this dismiss PendingIntent separate from the mark-me one, which
        // uses code 1.
        var dissmis: PendingIntent? = null
        dissmis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val dismissIntent = Intent(this, GcmNotificationDismissReceiver::class.java)
            PendingIntent.getBroadcast(
                this, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            val dismissIntent = Intent(this, GcmNotificationDismissReceiver::class.java)
            PendingIntent.getBroadcast(
                this, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val builder = NotificationCompat.Builder(this, "important_notifications_channel_id")
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setLights(Color.CYAN, 100, 1100)
                .setSmallIcon(R.drawable.mapmobile_notification)
                .setContentIntent(contentIntent)
                .setCategory(Notification.CATEGORY_EVENT)
                .setDeleteIntent(dissmis)
        // Subtext is set only for non-null values; merged-task notifications pass null.
        if (subtext != null) {
            builder.setSubText(subtext)
        }
        val notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        // Each of the three known types picks its own bundled sound. A null type or any other type
        // leaves the sound unset.
        if (type != null) {
            if (type == FcmNotificationMessage.TYPE_CREATE) {
                notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.task_create)
            }
            if (type == FcmNotificationMessage.TYPE_UPDATE) {
                notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.task_modify)
            }
            if (type == FcmNotificationMessage.TYPE_DELETE) {
                notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.task_delete)
            }
        }
        if (mNotificationManager != null) {
            // All task, merged and error notifications share ID 1001, so each replaces the one
            // shown before it.
            mNotificationManager!!.notify(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Notification IDs, an intent extra name, the broadcast action, and the preference keys that
     * hold the notification buffer.
     */
    companion object {
        val NOTIFICATION_ID = 1001
        val MARK_ME_NOTIFICATION_ID = 1002
        val ACTIVITY_LAUNCHED_FROM_NOTIFICATION = "launched_from_notification"
        val EXIST_UPDATES = "exist_updates"
        /**
         * NOTIFICATION_TITLE and NOTIFICATION_TASK_ID hold one buffered notification.
         * NOTIFICATION_COMPLEX_BODY_SET holds the merged titles, and onMessageReceived never keeps
         * both at once after a merge.
         */
        val NOTIFICATION_TITLE = "notification_message"
        val NOTIFICATION_TASK_ID = "notification_task_id"
        val NOTIFICATION_COMPLEX_BODY_SET = "notification_complex_body"
    }
}
