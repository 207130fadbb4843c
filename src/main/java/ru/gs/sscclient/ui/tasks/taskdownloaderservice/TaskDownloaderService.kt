/*
 * Downloads a batch of tasks in the background as a foreground JobIntentService. A caller enqueues
 * a server path through enqueueWork. onCreate sets up the channel and the foreground notification.
 * onHandleWork then fetches a JSON list of task ids from that path, parses it with
 * TasksIdDeserializer, and loads each task into the local database while moving a progress bar on
 * the same notification. Any failure is reported by a broadcast that carries the exception and the
 * original path.
 */
package ru.gs.sscclient.ui.tasks.taskdownloaderservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.android.AndroidInjection

import javax.inject.Inject

import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog

class TaskDownloaderService : JobIntentService() {

    override fun onCreate() {
        // Fields marked @Inject are filled here, before super.onCreate, as the AndroidInjection
        // pattern expects.
        AndroidInjection.inject(this)
        FileLog.i("TaskDownloaderService#onCreate service started")
        super.onCreate()
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        FileLog.i("TaskDownloaderService#onCreate creating channel")
        // On Android O and later the channel must exist before the foreground notification below
        // is posted on it.
        createNotificationChannel(nm)
        this.nm = nm

        val builder = createNotification(getString(R.string.preparing_download_tasks))
        // The progress updates in onHandleWork reuse NOTIFICATION_ID, so they replace this
        // notification instead of adding a second one.
        startForeground(NOTIFICATION_ID, builder.build())
    }

    /**
     * Set in onCreate, which runs before onHandleWork, so the download loop always sees it
     * initialised.
     */
    private lateinit var nm: NotificationManager


    @Inject
    lateinit var networkUtils: NetworkUtils

    override fun onHandleWork(intent: Intent) {
        // A missing path only logs and ends the job, with no request and no broadcast.
        val pathForRepeat = intent.getStringExtra(PATH_EXTRA)
        if (pathForRepeat != null) {
            FileLog.i("TaskDownloaderService: received bunch of task ids $pathForRepeat")
            try {
                // With no stored account the work ends quietly and sends no broadcast.
                val acc = AppAccount.get() ?: return
                val serverUrl: String = acc.serverUrl
                val url = serverUrl + "/" + pathForRepeat
                val apiService = RestFactory.getApiServiceWithToken()
                val token = acc.token
                // execute() blocks, which is acceptable because onHandleWork runs on the service's
                // background thread; TASK_LIMIT is passed as the limit argument.
                val response = apiService.getRequest(url, token = token, limit = TASK_LIMIT).execute()
                if (response.isSuccessful) {
                    val gson: Gson = GsonBuilder().registerTypeAdapter(TasksIdParams::class.java, TasksIdDeserializer()).create()

                    // A null body throws here and lands in the catch below, so it is reported like
                    // any other failure.
                    val tasksIdParams = response.body()!!.charStream().let {
                        gson.fromJson(it, TasksIdParams::class.java)
                    }

                    val tasksId = tasksIdParams.list
                    val count = tasksId.size
                    val builder = createNotification(getString(R.string.loading_tasks))

                    // Progress is set before each download, so with three ids the bar reads 1/3
                    // while the first task loads and 3/3 during the last.
                    tasksId.onEachIndexed { index, i ->
                        FileLog.i("TaskDownloaderService: going to download task with id: $i")
                        // Update notification
                        builder.setProgress(count, index + 1, false)
                        nm.notify(NOTIFICATION_ID, builder.build())

                        // Each id goes through the same order: general data, comments and media
                        // info are loaded, then locally changed data is discarded and the task is
                        // marked read.
                        val task = EditableTask(0, i)
                        task.loadGeneralData(true)
                        task.loadCommentsData(true)
                        task.loadMediaInfoData(true)
                        task.deleteChangedData()
                        DB.TASKS.makeRead(i.toLong())
                        FileLog.i("TaskDownloaderService: task with id: $i is saved")
                    }
                    // Runs only after every id was processed; an exception inside the loop skips
                    // it.
                    DB.TASKS.deleteObsolete(acc._Id)
                } else {
                    // A failed response is wrapped in a Throwable holding the error body's text,
                    // so it takes the same broadcast path as thrown exceptions.
                    handleException(Throwable("${response.errorBody()}"), pathForRepeat)
                }
            } catch (e: Exception) {
                handleException(e, pathForRepeat)
            }
        } else {
            FileLog.i("TaskDownloaderService: received $pathForRepeat")
        }
    }

    private fun handleException(th: Throwable, pathForRepeat: String) {
        FileLog.e(th)
        th.printStackTrace()
        // The broadcast puts the Throwable in as a Serializable extra, next to the path that
        // failed.
        val intent = Intent(RU_GS_SSCCLIENT_UI_TASKS_TASK_DOWNLOADER_SERVICE_ACTION_FINISHED)
        intent.putExtra(EXCEPTION_EXTRA, th)
        intent.putExtra(PATH_EXTRA, pathForRepeat)
        sendBroadcast(intent)
    }

    override fun onDestroy() {
        FileLog.i("TaskDownloaderService#onDestroy service")
        super.onDestroy()
    }

    private fun createNotification(text: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(text)
            .setSmallIcon(R.drawable.mapmobile_notification)
    }

    private fun createNotificationChannel(nm: NotificationManager) {
        // NotificationChannel exists only from API 26; older versions need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.loading_tasks), NotificationManager.IMPORTANCE_NONE))
        }
    }


    companion object {
        const val RU_GS_SSCCLIENT_UI_TASKS_TASK_DOWNLOADER_SERVICE_ACTION_FINISHED =
            "ru.koscom.interaction.ui.tasks.taskdownloaderservice.action.FINISHED"
        const val EXCEPTION_EXTRA = "EXCEPTION_EXTRA"
        const val PATH_EXTRA = "PATH_EXTRA"

        /**
         * Every enqueue uses this one id, as JobIntentService requires a single job id per service
         * class.
         */
        private const val JOB_ID = 31242

        private const val CHANNEL_ID = "TaskDownloaderService"
        const val NOTIFICATION_ID = 1345683421

        const val TASK_LIMIT = 500

        private const val TAG = CHANNEL_ID

        fun enqueueWork(context: Context, path: String) {
            // The intent has no action; onHandleWork reads only PATH_EXTRA.
            val work = Intent()
            work.putExtra(PATH_EXTRA, path)
            JobIntentService.enqueueWork(context, TaskDownloaderService::class.java, JOB_ID, work)
        }
    }
}
