/*
 * Signs in as worker, opens settings through the drawer, taps the tracking log and reads the log's
 * entries from its ListView adapter, then checks the three settings entries written when the
 * server's monitoring mode was applied. The server is created per test instance, and tearDown
 * stops it and resets the account singleton.
 */
package ru.gs.sscclient.tracker.log

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount

/**
 * As a tracked worker sees it: Settings -> tracking log shows what the tracker logged since
 * sign-in: the settings the server's monitoring mode gave it.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingLogTest {

    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun theLogListsTheTrackersEntries() {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_settings)
        // The settings row exists only once the settings screen is shown.
        AppFlow.idleUntil(what = "the settings") { main.findViewById<View>(R.id.settings_tracking_log) != null }
        main.findViewById<View>(R.id.settings_tracking_log).performClick()
        val log = AppFlow.startNext(main, TrackingLogActivity::class.java)
        // The ListView is the first child of the content frame, so it is the activity's content
        // view itself.
        val list = log.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Entries may arrive after the activity starts, so the test waits for at least one.
        AppFlow.idleUntil(what = "the log entries") { list.adapter.count > 0 }

        // The tracker's settings as the server's monitoring mode gave them at sign-in.
        val entries = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // The failure message lists every entry; the glonassId entry must end the line, while the
        // other two only need to appear in it.
        assertTrue(entries.toString(), entries.any { it.endsWith("baseSetting: glonassId = 1003") })
        assertTrue(entries.toString(), entries.any { it.contains("setLocationSendingInterval:  new timerSendingFrequency = 60") })
        assertTrue(entries.toString(), entries.any { it.contains("setMaxAccuracyError:  new accuracyInMeters = 100") })
    }
}
