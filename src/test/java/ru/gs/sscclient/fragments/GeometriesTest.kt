/*
 * Drives the geometries screen of the main activity with a stub server and a fake map renderer.
 * PlayServicesPresent is installed as a Robolectric shadow for the map screens. Each test opens
 * the geometries drawer item, starts GoogleMapActivity from the create button, and taps points on
 * the map that MapsRenderer.lastMap() returns. The editor's result is handed back to the main
 * screen by hand, and the list and the DB are then polled until the new geometry appears. The
 * second test reopens a saved geometry and checks the editor's point pages after a recreation.
 */
package ru.gs.sscclient.fragments

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import mapsrenderer.MapsRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.googlemap.GoogleMapActivity
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.geometry.Point
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.pointmap.PlayServicesPresent
import stubserver.StubServer

/** A geometry drawn on the editor's map and saved is listed among the saved geometries and kept in the DB. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class GeometriesTest {

    /**
     * JUnit builds a new test instance for each test method, so this initializer gives every test
     * its own server, started before the test body.
     */
    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun aGeometryDrawnOnTheEditorIsSavedAndListed() {
        val main = AppFlow.signIn(server, "inspector", "inspector")
        AppFlow.openDrawerItem(main, R.id.navigation_geometries)
        assertEquals(R.id.navigation_geometries, AppFlow.currentDestination(main))
        val list = main.findViewById<ListView>(R.id.list)
        // The saved geometries have loaded once list_container is VISIBLE; the count taken after
        // that is the baseline.
        AppFlow.idleUntil(what = "the saved geometries loaded") { main.findViewById<android.view.View>(R.id.list_container).visibility == android.view.View.VISIBLE }
        val before = list.adapter.count

        main.findViewById<android.view.View>(R.id.create_floating_bt).performClick()
        val editor = AppFlow.startNext(main, GoogleMapActivity::class.java)
        // The fake map of the editor just started; each tap adds a marker at that position.
        val map = MapsRenderer.lastMap()
        map.tap(LatLng(55.79, 49.12))
        map.tap(LatLng(55.80, 49.13))
        AppFlow.idleUntil(what = "two markers") { map.markers().size == 2 }
        editor.findViewById<android.view.View>(R.id.save).performClick()
        // Save sets RESULT_OK on the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        val started = shadowOf(main).nextStartedActivityForResult
        // Hands the editor's result intent to the main screen under the intent it was started
        // with.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        AppFlow.idleUntil(what = "the new geometry listed") { list.adapter.count == before + 1 }
        // The DB is read for the signed-in account's id and must gain exactly one geometry.
        AppFlow.idleUntil(what = "the geometry stored") { DB.GEOMETRIES.getAll(AppAccount.get().get_Id()).size == before + 1 }
        val stored = DB.GEOMETRIES.getAll(AppAccount.get().get_Id()).map { it.geometry.coordinates }
        // The stored coordinates keep the taps' order, as Point values.
        assertEquals(true, stored.any { it == listOf(Point(55.79, 49.12), Point(55.80, 49.13)) })
    }

    @Test
    fun theEditorsPointPagesWorkAfterTheScreenIsRecreated() {
        val main = AppFlow.signIn(server, "inspector", "inspector")
        AppFlow.openDrawerItem(main, R.id.navigation_geometries)
        main.findViewById<android.view.View>(R.id.create_floating_bt).performClick()
        val editor = AppFlow.startNext(main, GoogleMapActivity::class.java)
        MapsRenderer.lastMap().tap(LatLng(55.79, 49.12))
        MapsRenderer.lastMap().tap(LatLng(55.80, 49.13))
        editor.findViewById<android.view.View>(R.id.save).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        val list = main.findViewById<ListView>(R.id.list)
        // Exactly one row is expected: the geometry just saved.
        AppFlow.idleUntil(what = "the geometry listed") { list.adapter.count == 1 }
        list.adapter.getView(0, null, list).findViewById<android.view.View>(R.id.geometryLayout).performClick()
        val opened = AppFlow.startNext(main, GoogleMapActivity::class.java)

        // Rotated: the point's page shows the first point, and its delete button removes it.
        val again = AppFlow.recreate(opened)
        // After recreation the editor has a new map, so lastMap() is fetched again.
        val map = MapsRenderer.lastMap()
        AppFlow.idleUntil(what = "two markers") { map.markers().size == 2 }
        // The mode bits (1 shl 30) are MeasureSpec.EXACTLY, so the decor view is measured at
        // exactly 1080 by 1920 and the pager places its pages.
        again.window.decorView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
        val pager = again.findViewById<ViewPager>(R.id.pager)
        // Pages sit side by side one width apart, so the current page is the child whose left edge
        // equals currentItem times its width; for currentItem 0 that is the child at left 0.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.currentItem * it.width }
        assertEquals("55.79", page.findViewById<TextView>(R.id.markerLat).text.toString())
        page.findViewById<android.view.View>(R.id.deleteMarker).performClick()
        // Only the second tapped point remains on the map.
        assertEquals(listOf(LatLng(55.80, 49.13)), map.markers().map { it.position })
    }
}
