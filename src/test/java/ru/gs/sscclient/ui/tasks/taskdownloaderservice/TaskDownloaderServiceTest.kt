/*
 * Drives the signed-in main screen under Robolectric against a local StubServer. It first waits
 * for the task grid to load. A tap while the shadowed ConnectivityManager reports no network must
 * show the need-internet toast and start nothing. The toolbar's download-all action and its
 * confirmation dialog then send a broadcast, and its path extra is handed through reflection to
 * the service's onHandleWork. After that, the same offline tap must start TaskActivity. tapTask,
 * setNetwork and idle all work on the main Looper and the application's connectivity shadow, so
 * each UI step is followed by idling before its effects are asserted.
 */
package ru.gs.sscclient.ui.tasks.taskdownloaderservice

import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.AppFlow.taskGrid
import ru.gs.sscclient.AppFlow.taskTitles
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * "Download all tasks" in the task list's menu hands the list's server path to the download
 * service, which stores every task listed there, so that offline they still open.
 */
@RunWith(RobolectricTestRunner::class)
class TaskDownloaderServiceTest {

    /**
     * Made new before each test and stopped after it, so no test sees the stub server state left
     * by another.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // The account singleton outlives a test in the same process; resetting it keeps the next
        // test's sign-in from meeting this test's account.
        AppAccount.resetSingleton()
    }

    @Test
    fun listedTasksAreDownloadedAndOpenOffline() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val grid = taskGrid(main)
        // Both parts must hold: the title must be in the adapter before tapTask can find its
        // position, and the counts text shows that the list finished loading.
        frames("the list and its count") {
            taskTitles(grid).contains("Street lamp is off") && main.findViewById<TextView>(R.id.tasks_counts_text_view).text.isNotBlank()
        }

        // Offline, a task not downloaded does not open.
        setNetwork(connected = false)
        tapTask(grid, "Street lamp is off")
        assertEquals(main.getString(R.string.to_open_uncached_task_need_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // Back online before the download, since the service has to fetch the listed tasks from
        // the server.
        setNetwork(connected = true)

        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // Fires the menu item directly, as a tap would; the confirmation dialog it opens is only
        // there after the main looper has been idled.
        toolbar.menu.performIdentifierAction(R.id.download_all_tasks, 0)
        idle()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button is what sends the start-downloading broadcast read below; idling
        // after the click lets the posted work run first.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The list's server path went to the download service's job queue; the system runs it.
        val path = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .last { it.action == "ru.koscom.interaction.ui.tasks.action.START_TASKS_DOWNLOADING" }
            .getStringExtra(TaskDownloaderService.PATH_EXTRA)!!
        val jobs = (main.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // single() fails on zero or several jobs, so exactly one pending job must exist and it
        // must belong to the download service.
        assertEquals(TaskDownloaderService::class.java.name, jobs.single().service.className)
        // Nothing here runs the queued job, so the service is built directly and onHandleWork is
        // reached through reflection with isAccessible, given an intent that carries the same
        // path; the download then runs synchronously on the test thread.
        val service = Robolectric.buildService(TaskDownloaderService::class.java).create().get()
        TaskDownloaderService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, Intent().putExtra(TaskDownloaderService.PATH_EXTRA, path))

        // Offline again, the downloaded task opens.
        setNetwork(connected = false)
        tapTask(grid, "Street lamp is off")
        // Now offline, opening TaskActivity with the tapped task's id shows that the service run
        // above stored that task.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, opened.component?.className)
        assertEquals(102, opened.getIntExtra("taskid", 0))
    }

    private fun tapTask(grid: GridView, title: String) {
        // The position comes from taskTitles, so the title must be among the loaded items; the
        // item id passed to the click is the adapter's own for that position.
        val position = taskTitles(grid).indexOf(title)
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, grid.adapter.getItemId(position))
        idle()
    }



    private fun setNetwork(connected: Boolean) {
        // Replaces the active network info of the application's ConnectivityManager shadow; the
        // detailed state and the plain state both follow the flag, on a Wi-Fi type network.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    /**
     * Runs what is already posted to the main looper without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits as the screen does: the clock moves a frame at a time. */
    private fun frames(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what) {
        // Each call of this block advances the main looper's clock by 20 ms, running whatever
        // falls due in that time, and then reports the condition.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        condition()
    }
}
