/*
 * Runs the task card's point map with Play services reported present, so the card builds its map
 * and a tap on that map starts PointMapActivity. The test places and drags a marker on the point
 * map and presses done. It then checks the LatLng returned under PointMapActivity.POINT and feeds
 * it back to the task activity, whose marker and task point must both move. PlayServicesPresent is
 * the Robolectric shadow that makes the availability check succeed; MapScreenTest uses it as well.
 */
package ru.gs.sscclient.ui.pointmap

import android.app.Activity
import android.view.View
import com.google.android.gms.maps.model.LatLng
import mapsrenderer.MapsRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import org.robolectric.shadows.ShadowToast
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * A task's place picked on the full-screen point map, as the task card's map opens it. The card sets its map
 * up only on a device with Google Play services; this device has them (their maps renderer is stubs/googlemaps).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class PointMapTest {

    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun aPointPlacedAndMovedOnThePointMapBecomesTheTasksPlace() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 101)
        // lastMap is read before the tap because the point map's own map becomes the last one once
        // it is created.
        val taskMap = MapsRenderer.lastMap()

        taskMap.tap(LatLng(55.7900, 49.1200))
        val pointMap = AppFlow.startNext(task, PointMapActivity::class.java)
        val map = MapsRenderer.lastMap()
        // The check map !== taskMap makes sure the point map has created its own map, not just
        // reused the card's map.
        AppFlow.idleUntil(what = "the point map") { map !== taskMap && map.markers().isNotEmpty() }

        // Done before choosing a new place takes the task's marker as it is; here the user moves it first:
        // a long press puts the marker there, a drag moves it on.
        map.longPress(LatLng(55.7950, 49.1150))
        AppFlow.idleUntil(what = "the marker at the long press") { map.markers().any { it.position == LatLng(55.7950, 49.1150) } }
        // The marker is found at the long-press position and then dragged, so the result must
        // carry the drag's end point, not the long press.
        map.dragMarker(map.markers().single { it.position == LatLng(55.7950, 49.1150) }, LatLng(55.7960, 49.1160))
        shadowOf(pointMap).clickMenuItem(R.id.action_done)
        AppFlow.idleUntil(what = "the point returned") { pointMap.isFinishing }
        val result = shadowOf(pointMap).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(pointMap).resultCode)
        assertEquals(LatLng(55.7960, 49.1160), result.getParcelableExtra<LatLng>(PointMapActivity.POINT))

        // Back on the card, the task's marker stands at the chosen place.
        shadowOf(task).receiveResult(shadowOf(task).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        AppFlow.idleUntil(what = "the task's marker moved") { taskMap.markers().any { it.position == LatLng(55.7960, 49.1160) } }
        // Besides the marker, the task model's point must also take the new place.
        assertEquals(LatLng(55.7960, 49.1160), task.task.point.latLng)
    }
}

/** The device's Google Play services, as installed and up to date. */
@Implements(GooglePlayServicesUtilLight::class)
class PlayServicesPresent {
    companion object {
        @JvmStatic
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }
}
