/*
 * Tests the service-object screens under Robolectric, with a server for each test. It covers the
 * drawer's list as seen by a worker, both online and after a full download for offline use, plus
 * its search, its sort dialog, and the task's object picker moving between layers. Each test
 * reaches its screen through openServiceObjects or a task card, finds fragments as the primary
 * navigation fragment of a NavHostFragment, and reads rows with titles. Waiting uses this file's
 * own idleUntil, which moves both the looper clock and real time on, so that search timers and
 * network threads both make progress. serverCall changes the server's data directly, using the
 * account's token.
 */
package ru.gs.sscclient.ui.serviceobjects

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsFragment
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectActivity

/**
 * The service-object list from the drawer, online from the
 * server and offline from what was downloaded, its search and its sort order.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceObjectsListTest {

    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun objectsOfTheServiceLayerListedOnlineThenOffline() {
        val main = openServiceObjects()
        val list = currentFragment(main) as ServiceObjectsFragment
        assertEquals(listOf("Pump station", "Transformer"), rowTitles(list))
        assertEquals("Embankment 4", subtitleOf(list, 0))
        // Online, the cache banner is hidden; it becomes visible once the list shows downloaded
        // objects.
        assertEquals(View.GONE, list.binding.cacheLayout.visibility)

        // Asking for the downloaded objects before downloading any: offline, and nothing to show.
        list.binding.toolbar.menu.performIdentifierAction(R.id.show_download_objects, 0)
        // The banner and the rows change separately, so each is waited for in turn.
        idleUntil("the offline list") { list.binding.cacheLayout.visibility == View.VISIBLE }
        idleUntil("the empty offline list") { rowTitles(list).isEmpty() }
    }

    @Test
    fun allObjectsOfTheLayerDownloadedForOfflineUse() {
        val main = openServiceObjects()
        val list = currentFragment(main) as ServiceObjectsFragment
        list.binding.toolbar.menu.performIdentifierAction(R.id.download_all_objects, 0)
        idleUntil("the downloaded list") { list.binding.cacheLayout.visibility == View.VISIBLE }
        // Sorted, because the order in which downloaded rows appear is not what this test checks.
        idleUntil("the downloaded objects") { rowTitles(list).sorted() == listOf("Pump station", "Transformer") }

        // Gone at the server, still at hand offline.
        serverCall("DELETE", "/layers/11/features/2")
        // refresh reloads from the current source, here the downloaded objects, so both rows stay.
        list.refresh()
        idle()
        assertEquals(listOf("Pump station", "Transformer"), rowTitles(list).sorted())
    }

    @Test
    fun searchFindsObjectsByTheirTextAndOpensOne() {
        val main = openServiceObjects()
        val list = currentFragment(main) as ServiceObjectsFragment
        list.binding.toolbar.findViewById<View>(R.id.search).performClick()
        idleUntil("the search screen") { currentFragment(main) is SearchServiceObjectsFragment }
        val search = currentFragment(main) as SearchServiceObjectsFragment

        // A text no object has finds nothing.
        search.binding.searchView.setQuery("Harbour", false)
        // A 5-second budget instead of the default 10 for the empty result.
        idleUntil("no results", 5_000) { search.binding.recyclerView.adapter!!.itemCount == 0 }

        // Two words are searched as one text, the space kept.
        search.binding.searchView.setQuery("pump station", false)
        idleUntil("the two-word search result") { titles(search.binding.recyclerView) == listOf("Pump station") }

        search.binding.searchView.setQuery("street", false)
        idleUntil("the search result") { titles(search.binding.recyclerView) == listOf("Transformer") }
        search.binding.recyclerView.getChildAt(0).performClick()
        idle()
        // nextStartedActivity takes the intent the row click started, without launching that
        // activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ServiceObjectDetailsActivity::class.java.name, intent.component?.className)
        // The Transformer row carries layer 11 and object 2; getLongExtra gives 0 if an extra were
        // missing.
        assertEquals(11L, intent.getLongExtra("LAYER_ID", 0))
        assertEquals(2L, intent.getLongExtra("OBJECT_ID", 0))
    }

    @Test
    fun sortOrderChosenInTheDialogReordersTheList() {
        val main = openServiceObjects()
        val list = currentFragment(main) as ServiceObjectsFragment
        assertEquals(listOf("Pump station", "Transformer"), rowTitles(list))

        list.binding.sortBy.performClick()
        idle()
        val dialog = list.childFragmentManager.findFragmentByTag("SortingDialogFragment") as DialogFragment
        val alert = dialog.dialog as AlertDialog
        val fields = findView(alert.window!!.decorView) { it is ListView } as ListView
        // Finds the adapter position of Address; first throws if the dialog offers no such field.
        val address = (0 until fields.adapter.count).first { fields.adapter.getItem(it) == "Address" }
        // Clicks through the ListView so that its item click listener runs as a tap would.
        fields.performItemClick(fields.getChildAt(address), address, fields.adapter.getItemId(address))
        (findView(alert.window!!.decorView) { it is TextView && it.text == "Z-A" } as View).performClick()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Sorting by address, descending, puts Transformer first, the reverse of the default
        // order.
        idleUntil("the list sorted by address, descending") { rowTitles(list) == listOf("Transformer", "Pump station") }
        // The sort button then shows the field that was chosen.
        assertEquals("Address", list.binding.sortBy.text.toString())
    }

    @Test
    fun subtitlesShowAgainAfterAnotherLayerIsChosenAndThenTheServiceLayer() {
        // The task's object picker offers every layer (the drawer's list only the service layer).
        val main = AppFlow.signIn(server, "admin", "admin")
        main.findViewById<View>(R.id.create_floating_bt).performClick()
        val task = AppFlow.startNext(main, TaskActivity::class.java)
        AppFlow.idleUntil(what = "the task card") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        AppFlow.clickOnText(task, task.getString(R.string.choose))
        val picker = AppFlow.startNext(task, ChooseServiceObjectActivity::class.java)
        val list = (picker.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as BaseLayerObjectsFragment
        val rows = list.binding.recyclerviewServiceObjects
        AppFlow.idleUntil(what = "the service layer's objects") { titles(rows) == listOf("Pump station", "Transformer") }

        // Street lamps have no subtitle; back on the service layer its rows show their addresses again.
        list.binding.serviceObjectsButton.performClick()
        AppFlow.clickOnText(picker, "Street lamps")
        // All three rows of the other layer, shown with their titles.
        AppFlow.idleUntil(what = "the street lamps") { titles(rows) == listOf("Lamp 1", "Lamp 2", "Lamp 3") }
        list.binding.serviceObjectsButton.performClick()
        idle()
        // The layers sheet is a child fragment of the list; requireView throws if it has no view
        // yet.
        val sheet = list.childFragmentManager.findFragmentById(R.id.layers_sheet)!!.requireView()
        // Only a TextView with a click listener qualifies, so a label with the same text but no
        // listener is passed over.
        findView(sheet) { it is TextView && it.text == "Service objects" && it.hasOnClickListeners() }!!.performClick()
        AppFlow.idleUntil(what = "the service layer's objects again") { titles(rows) == listOf("Pump station", "Transformer") }
        // The second child of the first row is its subtitle view.
        val subtitle = (rows.getChildAt(0) as ViewGroup).getChildAt(1) as TextView
        assertEquals(listOf(View.VISIBLE, "Embankment 4"), listOf(subtitle.visibility, subtitle.text.toString()))
    }

    // ---- the way there ----

    /** Signed in as worker (AppFlow: launcher, tour, sign-in screens, catalogs), the drawer's service objects. */
    private fun openServiceObjects(): MainActivity {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_service_objects)
        // Waits until the current fragment is the list and has at least one laid-out row; the as?
        // casts and ?: give 0 while some other fragment is shown.
        AppFlow.idleUntil(what = "the object list") {
            ((currentFragment(main) as? ServiceObjectsFragment)?.binding?.recyclerviewServiceObjects?.childCount ?: 0) > 0
        }
        return main
    }

    /**
     * The nav host's primaryNavigationFragment is the destination fragment shown now, or null.
     */
    private fun currentFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    // ---- what the list shows ----

    private fun rowTitles(list: ServiceObjectsFragment) = titles(list.binding.recyclerviewServiceObjects)

    /**
     * Reads only the rows the RecyclerView has laid out; mapNotNull drops any row whose first
     * child isn't a TextView.
     */
    private fun titles(recycler: RecyclerView): List<String> =
        (0 until recycler.childCount).mapNotNull { i ->
            ((recycler.getChildAt(i) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString()
        }

    /**
     * Throws if the row isn't laid out, because getChildAt then returns null and the cast fails.
     */
    private fun subtitleOf(list: ServiceObjectsFragment, row: Int): String =
        ((list.binding.recyclerviewServiceObjects.getChildAt(row) as ViewGroup).getChildAt(1) as TextView).text.toString()

    /**
     * Depth-first and pre-order: the root is tested before its children, and the first match wins.
     */
    private fun findView(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
        return null
    }

    // ---- the server ----

    private fun serverCall(method: String, path: String): JSONObject {
        // The path is appended to the base URL as given, with the token as the only query
        // parameter.
        val request = HttpRequest.newBuilder(URI(server.baseUrl() + path + "?token=" + AppAccount.get().token))
            .method(method, HttpRequest.BodyPublishers.noBody()).build()
        // HTTP/1.1 is requested explicitly, and the body must be a JSON object, or the JSONObject
        // constructor throws.
        return JSONObject(HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString()).body())
    }

    // ---- the looper ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each round idles, checks the condition, then moves both clocks on by 20 ms. With the 10,000
     * ms default, the loop runs until about 10 s of wall time have passed.
     */
    private fun idleUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            // The deadline is checked after the condition, so a condition met in the last round
            // still passes.
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // the clock moves on as the time a user waits does (the search waits for typing to pause)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The real sleep gives background threads, such as network calls, time to finish their
            // work.
            Thread.sleep(20)
        }
    }
}
