/*
 * Signs in as worker, opens task 102, cuts the network through the shadow ConnectivityManager,
 * edits the title and sends it, then checks the queue strip and the server's copy. After that it
 * restores the network and sends the connectivity broadcast. Every wait goes through frames, which
 * moves the looper one 20 ms frame and feeds the upload service the starts asked of it through
 * giveStarts. setUp stops any queue manager singleton left from an earlier test before resetting
 * the account and starting a fresh server. serverTask reads the task straight from the stub server
 * with the active account's token.
 */
package ru.gs.sscclient.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager
import stubserver.StubServer

/**
 * A task edited and sent while the device is offline waits in the upload queue (the task list
 * shows it waiting for the connection) and reaches the server once the network is back.
 */
@RunWith(RobolectricTestRunner::class)
class UploadTasksServiceTest {

    private lateinit var server: StubServer
    /**
     * Nullable so that frames can run before the service is taken.
     */
    private var upload: UploadTasksService? = null

    @Before
    fun setUp() {
        // The queue manager is a process-wide singleton: one left by an earlier test holds that
        // test's application and account.
        UploadTasksManager.getInstance(RuntimeEnvironment.getApplication()).stopWorking()
        // Reset after the manager is stopped and before the server starts, so the sign-in below
        // creates a new account.
        AppAccount.resetSingleton()
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun changeSentOfflineReachesTheServerWhenTheNetworkIsBack() {
        val main = AppFlow.signIn(server, "worker", "worker")
        val task = AppFlow.openTask(main, 102)
        // Taken before the network is cut so that every later wait can feed it its starts.
        upload = AppFlow.uploadService()

        // Offline before the edit, so sending finds no connection.
        setNetwork(connected = false)
        // The first EditText found depth-first under the main container is the field edited.
        val title = findView(task.findViewById(R.id.ll_main_container), EditText::class.java)!!
        title.setText("Street lamp is off, pole leaning")
        // The first action item view in the toolbar is the one clicked to send.
        findView(task.findViewById(R.id.toolbar), ActionMenuItemView::class.java)!!.performClick()

        // Back on the list: the queue strip waits for the connection; the server has the old title.
        val strip = main.findViewById<View>(R.id.upload_queue_tasks_layout)
        frames("the queue waiting for the network") {
            strip.visibility == View.VISIBLE &&
                main.findViewById<TextView>(R.id.upload_queue_text_view).text == main.getString(R.string.waiting_internet_connection)
        }
        // While offline, the server must still hold the old title.
        assertFalse(serverTask(102).contains("pole leaning"))

        // The connection comes back, as the system announces it.
        setNetwork(connected = true)
        // CONNECTIVITY_ACTION is deprecated, and the suppression covers this broadcast.
        @Suppress("DEPRECATION")
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        frames("the change at the server") { serverTask(102).contains("Street lamp is off, pole leaning") }
        // The strip may hide only after the change has reached the server.
        frames("the queue strip gone") { strip.visibility == View.GONE }
    }

    private fun setNetwork(connected: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A Wi-Fi NetworkInfo, available, with its detailed state and state set to match, becomes
        // the active network the shadow reports.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    private fun serverTask(id: Int): String =
        java.net.URL("${server.baseUrl()}/rest/news/$id?token=${AppAccount.get().token}").readText()

    /** Waits as the screen does: the clock moves a frame at a time, and the service gets the starts asked of it. */
    private fun frames(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        upload?.let { AppFlow.giveStarts(it) }
        condition()
    }

    private fun <T : View> findView(root: View, cls: Class<T>): T? {
        // Depth-first, parent before children; it returns the first match or null.
        if (cls.isInstance(root)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), cls)?.let { return it }
        return null
    }
}
