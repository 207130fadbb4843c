/*
 * Signs in as the worker through the server started in setUp, then checks the main activity's
 * navigation drawer: the name in its header, which menu items stay hidden, and that tapping each
 * visible item makes it both the current destination and the checked item. tearDown stops the
 * server and resets the AppAccount singleton, so no signed-in account carries into the next test.
 */
package ru.gs.sscclient.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer

/**
 * The main screen's drawer. Signed in as a field worker, the header names the account, the
 * items the flags hide for that account stay hidden, and each shown item opens its destination.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityDrawerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun eachShownItemOpensItsDestination() {
        val main = AppFlow.signIn(server, "worker", "worker")
        val navigation = main.findViewById<NavigationView>(R.id.navigation_view)
        val menu = navigation.menu

        // The header is a tree of views, so texts flattens it and the name is found whatever
        // layout holds it.
        assertTrue(texts(navigation.getHeaderView(0)).contains("Walter Worker"))
        // Schedules are for admins and inspectors; the organisation page is switched off.
        assertFalse(menu.findItem(R.id.navigation_schedules).isVisible)
        assertFalse(menu.findItem(R.id.navigation_assigned_organization_info).isVisible)

        val shown = listOf(R.id.navigation_map, R.id.navigation_service_objects, R.id.navigation_geometries,
            R.id.navigation_analytics, R.id.navigation_account, R.id.navigation_settings,
            R.id.navigation_about, R.id.navigation_tasks)
        for (item in shown) {
            // The item's entry name is the assertion message, so a failure names the item that was
            // hidden.
            assertTrue(main.resources.getResourceEntryName(item), menu.findItem(item).isVisible)
            AppFlow.openDrawerItem(main, item)
            AppFlow.idleUntil(what = main.resources.getResourceEntryName(item)) {
                // Each check lets 20 ms of looper time pass, so delayed navigation work runs
                // before currentDestination is read again.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                AppFlow.currentDestination(main) == item
            }
            // The item must end up checked in the menu, not only be the current destination.
            assertTrue(menu.findItem(item).isChecked)
        }
    }

    /**
     * Walks depth-first in child order; a view that is neither a TextView nor a ViewGroup adds
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
