/*
 * Replaces the process-wide WorkManager with one bound to this test's application, then signs in.
 * It plants two media files under the account server's cache folder, one aged eight days and one
 * new, then calls onCreate on the application so the unique periodic cleanup work is enqueued. The
 * test starts that work by id and waits in turn for the worker's success notification, for its
 * removal and for the work to return to ENQUEUED. Only the old file may be gone.
 */
package ru.gs.sscclient.worker

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mngrs.task.CacheFiles
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer

/**
 * Once an account is signed in, the app schedules the daily cache cleanup when it starts; the
 * day's run removes the account server's task media not used for a week and keeps the rest.
 */
@RunWith(RobolectricTestRunner::class)
class CleanupCacheWorkerTest {

    /**
     * Kotlin runs init blocks and property initialisers in the order written, so this reset comes
     * before the server below is started.
     */
    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun workManagerOfThisApp() {
        // What the manifest's WorkManager provider makes on this app's start (one a process; a test is a new app).
        val configuration = Configuration.Builder().build()
        // setDelegate swaps the instance WorkManager.getInstance returns for one bound to this
        // test's application, so work enqueued by app.onCreate lands where the test reads it.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun tearDown() {
        // Clearing the delegate keeps a later test from getting this test's WorkManager.
        WorkManagerImpl.setDelegate(null)
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun dailyRunRemovesTaskMediaUnusedForAWeek() {
        AppFlow.signIn(server, "admin", "admin")
        val media = CacheFiles.getDirectory("/news_media/" + AppAccount.get().serverUrl)
        val stale = File(media, "101/photo_old.jpg").apply { parentFile!!.mkdirs(); writeText("old") }
        // Eight days back puts this file past the one-week limit, while the recent file keeps its
        // write time of now.
        stale.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        val recent = File(media, "102/photo_new.jpg").apply { parentFile!!.mkdirs(); writeText("new") }
        val workManager = WorkManager.getInstance(app)
        // Sign-in alone enqueues nothing; the work only appears once the application starts again.
        assertTrue(workManager.getWorkInfosForUniqueWork(CleanupCacheWorker.CLEANUP_CACHE_WORKER).get().isEmpty())

        // The next start of the app, with the account signed in.
        app.onCreate()
        val work = workManager.getWorkInfosForUniqueWork(CleanupCacheWorker.CLEANUP_CACHE_WORKER).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(work.tags.contains(CleanupCacheWorker.CLEANUP_CACHE_WORKER))

        // The day comes: the system runs the job.
        (workManager as WorkManagerImpl).startWork(work.id.toString())
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        AppFlow.idleUntil(what = "the success notification") {
            shadowOf(notifications).getNotification(CleanupCacheWorker.NOTIFICATION_ID)
                ?.extras?.getString(Notification.EXTRA_TITLE) == app.getString(R.string.cleanup_cache_success)
        }
        assertFalse(stale.exists())
        assertTrue(recent.exists())
        AppFlow.idleUntil(what = "the notification removed") {
            shadowOf(notifications).getNotification(CleanupCacheWorker.NOTIFICATION_ID) == null
        }
        // A periodic job waits for its next day.
        AppFlow.idleUntil(what = "the job enqueued again") {
            // A retry would leave the attempt count above 0, so this waits for the return to
            // ENQUEUED that follows a successful run.
            workManager.getWorkInfoById(work.id).get().let { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 0 }
        }
    }
}
