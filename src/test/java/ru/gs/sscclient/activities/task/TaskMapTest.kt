/*
 * Drives the app through sign-in, the task list and the task card against a StubServer, then
 * checks the map that MapsRenderer made last. The first test checks that map's marker and camera
 * for task 101. The second test checks its my-location layer after the location permission is
 * denied and then allowed again. Each test gets its own server from the field initializer, and
 * tearDown stops it and resets the AppAccount singleton, so the next test signs in afresh.
 */
package ru.gs.sscclient.activities.task

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.GridView
import com.google.android.gms.maps.model.LatLng
import mapsrenderer.MapsRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.NewsAdapterWrapper
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.pointmap.PlayServicesPresent
import stubserver.StubServer

/**
 * The task card's map shows the task's point, and its zoom, as the server holds them; when it
 * asks for the location, the user's answer reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class TaskMapTest {

    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun theTaskCardsMapShowsTheTasksPointFromTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.idleUntil(what = "task 101 in the list") {
            // The condition advances the main looper by 100 ms on every check, so the list can
            // load between checks; positionOf gives -1 until the adapter holds task 101.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            val grid = main.findViewById<GridView>(R.id.gridView)
            grid != null && positionOf(grid, 101) >= 0
        }
        val grid = main.findViewById<GridView>(R.id.gridView)
        val position = positionOf(grid, 101)
        // The click goes through the grid's item-click path, with an item view that the adapter
        // makes for that position, as a tap on the row would.
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, grid.adapter.getItemId(position))
        val task = AppFlow.startNext(main, TaskActivity::class.java)
        AppFlow.idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }

        // seed.json: task 101 stands at 55.7905, 49.1221 with zoom 16.
        val map = MapsRenderer.lastMap()
        // The marker is awaited first, so the camera is checked only once the task's point has
        // reached the map.
        AppFlow.idleUntil(what = "the task's marker") { map.markers().any { it.position == LatLng(55.7905, 49.1221) } }
        assertEquals(LatLng(55.7905, 49.1221), map.camera().target)
        assertEquals(16f, map.camera().zoom)
    }

    @Test
    fun locationAllowedWhenTheMapAsksTurnsOnMyLocation() {
        val main = AppFlow.signIn(server, "admin", "admin")
        // Location has been taken back in the settings since sign-in: the card's map asks for it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val task = AppFlow.openTask(main, 101)
        val map = MapsRenderer.lastMap()
        val asked = shadowOf(task).lastRequestedPermission
        // Only fine location may be asked for: a request that also named another permission would
        // not equal this one-item list.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        assertFalse(map.myLocationShown())

        // The user allows; the answer reaches the map, and nothing else is started.
        AppFlow.allowAsked(task)
        AppFlow.idleUntil(what = "my location on the map") { map.myLocationShown() }
        // Null means that allowing the permission started no other screen from the task card.
        assertNull(shadowOf(task).nextStartedActivity)
    }

    /**
     * Gives the adapter position of the item whose newsId matches, or -1 when the adapter is not a
     * NewsAdapterWrapper or no item matches; with ids 101 and 102 at positions 0 and 1, asking for
     * 102 gives 1.
     */
    private fun positionOf(grid: GridView, newsId: Int): Int {
        val adapter = (grid.adapter as? NewsAdapterWrapper)?.adapter ?: return -1
        return (0 until adapter.count).firstOrNull { adapter.getItem(it).shortNewsExt.newsId == newsId } ?: -1
    }
}
