/*
 * Lets a background worker show what it is doing in a quiet notification and pause long enough for
 * that text to be read. The notification goes out through NotificationManagerCompat under the
 * caller's channel. Reusing a notificationId updates the same entry instead of adding a new one.
 */
package ru.gs.sscclient.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.gs.sscclient.R

/**
 * Helpers for background workers: a status notification and a short pause.
 */
class WorkerUtils {
    companion object {
        /** How long [sleep] pauses, so a status notification stays readable. */
        const val DELAY_TIME_MILLIS: Long = 3000

        /**
         * Posts (or replaces, by [notificationId]) a low-priority notification with [title] and
         * [message], creating its channel first on Android 8 and later.
         */
        @JvmStatic
        fun makeStatusNotification(
            title: String,
            context: Context,
            channelId: String,
            channelName: String,
            message: String,
            notificationId: Int
        ) {
            // Channels exist only from Android 8. Creating a channel whose id already exists does
            // not change its importance, so repeating the call on every update leaves the channel
            // as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                manager?.createNotificationChannel(channel)
            }
            // Low priority and alert-once keep repeated status updates from sounding again after
            // the first.
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.mapmobile_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        }

        /** Blocks the calling (worker) thread for [DELAY_TIME_MILLIS]. */
        @JvmStatic
        fun sleep() {
            try {
                Thread.sleep(DELAY_TIME_MILLIS)
            } catch (e: InterruptedException) {
                // Restoring the interrupt flag lets the worker see that it was stopped. The pause
                // then ends early.
                Thread.currentThread().interrupt()
            }
        }
    }
}
