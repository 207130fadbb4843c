package ru.gs.sscclient.ui.accountinfo

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.core.TrackerService
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.dialogs.navigation.BackgroundLocationRationaleDialogFragment
import trackserver.TrackServer

/**
 * As a tracked worker uses it: geo-monitoring switched on from the account screen
 * starts the tracker, the device's fixes are kept, and switching it off stops the tracker, which
 * sends what it kept to the tracking server the server's monitoring mode names (stubs/trackserver).
 * A mock location stops monitoring. Switched on without background location, the switch asks for it first; a
 * cancelled question counts as a denial.
 */
@RunWith(RobolectricTestRunner::class)
class MonitoringTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = AppFlow.startServer()
    private val trackServer = TrackServer.start(0)
    private lateinit var main: MainActivity
    private lateinit var controller: ServiceController<TrackerService>
    private lateinit var monitoringSwitch: SwitchMaterial

    @Before
    fun signInAndOpenTheAccount() {
        server.setTrackerDaemonPort(trackServer.port)
        main = AppFlow.signIn(server, "worker", "worker")
        // The service the system runs once the app starts and binds the tracker.
        controller = Robolectric.buildService(TrackerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TrackerService::class.java), controller.get().onBind(Intent()))
        shadowOf(app).clearStartedServices()
        AppFlow.openDrawerItem(main, R.id.navigation_account)
        AppFlow.idleUntil(what = "the monitoring switch") { main.findViewById<SwitchMaterial>(R.id.monitoring_switch) != null }
        monitoringSwitch = main.findViewById(R.id.monitoring_switch)
        assertFalse(monitoringSwitch.isChecked)
    }

    @After
    fun tearDown() {
        // The switch and the service's stop each start a send to the tracking server; it ends before the servers do.
        AppFlow.endSending()
        server.stop()
        trackServer.close()
        AppAccount.resetSingleton()
    }

    @Test
    fun switchedOnTheTrackerKeepsFixes_switchedOffItSendsThemToTheTrackingServer() {
        switchOnAndRunTheService()
        deviceMovesThrough(2, mock = false)

        monitoringSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(monitoringSwitch.isChecked)
        systemStopsTheService()

        val points = trackServer.awaitPoints(2, 10_000)
        assertEquals(2, points.size)
        assertEquals(1003L, points[0].glonassId)
        assertEquals(55.79, points[0].latitude(), 1e-6)
        assertEquals(55.80, points[1].latitude(), 1e-6)
        assertEquals(1003L, trackServer.connectionRequests[0].glonassId)
    }

    @Test
    fun aMockLocationStopsMonitoring() {
        switchOnAndRunTheService()
        deviceMovesThrough(1, mock = true)

        systemStopsTheService()
        assertTrue(trackServer.points.isEmpty())
        // Monitoring is not resumed for this worker at the next start.
        shadowOf(app).clearStartedServices()
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun switchedOnWithoutBackgroundLocationAsksForIt_allowedTheTrackerStarts() {
        // The user has since taken background location back in the system's settings.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        monitoringSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedService)

        AppFlow.allowBackgroundLocation(main)
        systemRunsTheService()
        // Switched off again, so the tracker this test started does not run on into the next test.
        monitoringSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        systemStopsTheService()
    }

    @Test
    fun backgroundLocationQuestionCancelledIsTakenAsADenial() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        monitoringSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentByTag(BackgroundLocationRationaleDialogFragment.BACKGROUND_LOCATION_RATIONALE)
            as DialogFragment).dialog!!.findViewById<View>(R.id.follow_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The system's question is interrupted: it answers with no data, so both result arrays come empty.
        val question = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).nextStartedActivity
        shadowOf(main).receiveResult(question, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Taken as a denial: the app's system settings page opens and the tracker is not started.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    private fun switchOnAndRunTheService() {
        monitoringSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(monitoringSwitch.isChecked)
        systemRunsTheService()
    }

    private fun systemRunsTheService() {
        assertEquals(TrackerService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // The system runs the started service, lists it as running, and Play services connects.
        val service = controller.create().startCommand(0, 1).get()
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setServices(listOf(ActivityManager.RunningServiceInfo().also {
            it.service = ComponentName(app, TrackerService::class.java)
        }))
        service.onConnected(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TrackerManager.isServiceRunning())
    }

    /** The app stopped the service: the system destroys it and no longer lists it as running. */
    private fun systemStopsTheService() {
        assertEquals(TrackerService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        controller.destroy()
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(emptyList())
    }

    /** Fixes 90 s and about 1.2 km apart, north-east (the monitoring mode keeps one a minute). */
    private fun deviceMovesThrough(count: Int, mock: Boolean) {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        for (i in 0 until count) {
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 55.79 + 0.01 * i
                longitude = 49.12 + 0.01 * i
                accuracy = 5f
                time = System.currentTimeMillis() - 180_000 + 90_000L * i
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + 90_000_000_000L * i
                isMock = mock
            }
            shadowOf(locationManager).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
