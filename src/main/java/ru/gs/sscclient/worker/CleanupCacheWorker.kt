/*
 * WorkManager worker that deletes unneeded cached news media for the current account's server and
 * reports progress through a status notification. With no account it ends at once as success.
 * Otherwise it shows a progress notification and runs the cleanup. It then branches on the
 * returned status code. Each branch waits via sleep() and cancels the notification through the
 * shared NOTIFICATION_ID. Only a status other than 0 or 3 yields Result.failure.
 */
package ru.gs.sscclient.worker

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.gs.sscclient.R
import ru.gs.sscclient.mngrs.task.CacheFiles
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.FileUtils
import ru.gs.sscclient.utils.WorkerUtils.Companion.makeStatusNotification
import ru.gs.sscclient.utils.WorkerUtils.Companion.sleep
import ru.gs.sscclient.utils.logs.FileLog

class CleanupCacheWorker(val context: Context, workerParams: WorkerParameters): Worker(context, workerParams) {

    @SuppressLint("StringFormatInvalid")
    override fun doWork(): Result {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        FileLog.i("$TAG#start CleanupCache working")
        // Without an account there is nothing to clean, so the job finishes as success and
        // WorkManager will not retry it.
        val cabinet = AppAccount.get() ?: return Result.success()

        val title = context.getString(R.string.cleanup_unnecessary_files)
        val prepareNotif = context.getString(R.string.cleanup_cache)
        // Show a progress notification while the cache is being cleaned
        makeStatusNotification(title,
            applicationContext,
            CHANNEL_ID,
            CLEANUP_CACHE_NOTIFICATION_CHANNEL,
            prepareNotif,
            NOTIFICATION_ID)
        // The cache is kept per server, so only the "/news_media/<serverUrl>" directory of the
        // current account is cleaned.
        val status = FileUtils.clearUnnecessaryFiles(CacheFiles.getDirectory("/news_media/${cabinet.serverUrl}"))
        return when(status){
            0 -> {
                val title1 = context.getString(R.string.cleanup_cache_success)
                makeStatusNotification(title1,applicationContext,
                    CHANNEL_ID,
                    CLEANUP_CACHE_NOTIFICATION_CHANNEL,
                    prepareNotif,
                    NOTIFICATION_ID)
                sleep()
                notificationManager.cancel(NOTIFICATION_ID)
                FileLog.i("$TAG#CleanupCache success")
                Result.success()
            }
            // Status 3 is logged as cleanup not needed, so no result notification is shown before
            // cancelling.
            3 -> {
                sleep()
                FileLog.i("$TAG#CleanupCache no needed")
                notificationManager.cancel(NOTIFICATION_ID)
                Result.success()
            }
            else -> {
                val title2 = context.getString(R.string.cleanup_cache_failure)
                makeStatusNotification(title2,applicationContext,
                    CHANNEL_ID,
                    CLEANUP_CACHE_NOTIFICATION_CHANNEL,
                    prepareNotif,
                    NOTIFICATION_ID)
                sleep()
                FileLog.i("$TAG#CleanupCache failure")
                notificationManager.cancel(NOTIFICATION_ID)
                // Failure leaves the work unretried, unlike Result.retry().
                Result.failure()
            }
        }
    }
    companion object{
        /**
         * The same ID is passed to every makeStatusNotification call and to cancel, so cancel
         * removes whatever status was last posted.
         */
        const val NOTIFICATION_ID: Int = 14012000
        private val TAG = CleanupCacheWorker::class.java.simpleName
        const val CLEANUP_CACHE_NOTIFICATION_CHANNEL: String = "Очистка кэша"
        const val CHANNEL_ID: String = "clear_cache_worker"
        const val CLEANUP_CACHE_WORKER: String = "CLEANUP_CACHE_WORKER"
    }
}
