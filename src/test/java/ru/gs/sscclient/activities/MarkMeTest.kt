/*
 * Test of the "mark me" screen over a full sign-in. The app is pointed at a local tracking server,
 * and the account screen is opened from the drawer. The button is pressed once with no location
 * and once after a GPS location is simulated, and the tracking server then has to receive exactly
 * that point.
 */
package ru.gs.sscclient.activities

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import trackserver.TrackServer

/**
 * As a tracked worker uses it: "check my location" on the account screen opens "mark me"; its
 * button, pressed before the device has a fix, says so; once the device has one, the button sends
 * it to the tracking server at once and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class MarkMeTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own servers. Port 0 lets
     * each one take a free port.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = AppFlow.startServer()
    private val trackServer = TrackServer.start(0)

    /**
     * Stops both servers and drops the cached account, so the next test starts signed out.
     */
    @After
    fun tearDown() {
        server.stop()
        trackServer.close()
        AppAccount.resetSingleton()
    }

    @Test
    fun markMeSendsTheCurrentFix_noFixYetIsSaid() {
        // The port is set before signing in, so the signed-in app sends its points to this test's
        // tracking server.
        server.setTrackerDaemonPort(trackServer.port)
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_account)
        AppFlow.idleUntil(what = "the account's card") {
            main.findViewById<View>(R.id.extended_floating_action_button2) != null
        }
        // The tap starts MarkMeActivity, which startNext then takes from the queue and builds.
        main.findViewById<View>(R.id.extended_floating_action_button2).performClick()
        val markMe = AppFlow.startNext(main, MarkMeActivity::class.java)

        // The first press comes before any location has been simulated. The screen must say it has
        // none, and it stays open.
        markMe.findViewById<View>(R.id.mark_me_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(markMe.getString(R.string.location_doesnot_determined), ShadowToast.getTextOfLatestToast())

        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The time and elapsed-realtime fields are set to now, so the location counts as current.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.7961
            longitude = 49.1064
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Runs the looper so the simulated location reaches the app's listener before the second
        // press.
        shadowOf(Looper.getMainLooper()).idle()
        markMe.findViewById<View>(R.id.mark_me_btn).performClick()
        // Closing the screen is the sign that the send finished. The point itself is then awaited
        // on the server.
        AppFlow.idleUntil(what = "the screen to close after sending") { markMe.isFinishing }

        // Waits up to 5 s for one point. That point must carry id 1003 and the simulated
        // coordinates to within 1e-6 degrees.
        val points = trackServer.awaitPoints(1, 5_000)
        assertEquals(1003L, points[0].glonassId)
        assertEquals(55.7961, points[0].latitude(), 1e-6)
        assertEquals(49.1064, points[0].longitude(), 1e-6)
        // The success toast is the latest one, shown after the earlier "no location" toast.
        assertEquals(markMe.getString(R.string.sending_points_success), ShadowToast.getTextOfLatestToast())
    }
}
