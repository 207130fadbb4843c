package ru.gs.sscclient.ui.serviceobjects

import android.content.Intent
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsFragment
import stubserver.StubServer

/**
 * J47, J48, J49, J54 (the layer offline): the service-object list from the drawer, online from the
 * server and offline from what was downloaded, its search and its sort order.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceObjectsListTest {

    private val server = StubServer.start(0)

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
        assertEquals(View.GONE, list.binding.cacheLayout.visibility)

        // Asking for the downloaded objects before downloading any: offline, and nothing to show.
        list.binding.toolbar.menu.performIdentifierAction(R.id.show_download_objects, 0)
        idleUntil("the offline list") { list.binding.cacheLayout.visibility == View.VISIBLE }
        idleUntil("the empty offline list") { rowTitles(list).isEmpty() }
    }

    @Test
    fun allObjectsOfTheLayerDownloadedForOfflineUse() {
        val main = openServiceObjects()
        val list = currentFragment(main) as ServiceObjectsFragment
        list.binding.toolbar.menu.performIdentifierAction(R.id.download_all_objects, 0)
        idleUntil("the downloaded list") { list.binding.cacheLayout.visibility == View.VISIBLE }
        idleUntil("the downloaded objects") { rowTitles(list).sorted() == listOf("Pump station", "Transformer") }

        // Gone at the server, still at hand offline.
        serverCall("DELETE", "/layers/11/features/2")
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
        idleUntil("no results", 5_000) { search.binding.recyclerView.adapter!!.itemCount == 0 }

        search.binding.searchView.setQuery("street", false)
        idleUntil("the search result") { titles(search.binding.recyclerView) == listOf("Transformer") }
        search.binding.recyclerView.getChildAt(0).performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ServiceObjectDetailsActivity::class.java.name, intent.component?.className)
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
        val address = (0 until fields.adapter.count).first { fields.adapter.getItem(it) == "Address" }
        fields.performItemClick(fields.getChildAt(address), address, fields.adapter.getItemId(address))
        (findView(alert.window!!.decorView) { it is TextView && it.text == "Z-A" } as View).performClick()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the list sorted by address, descending") { rowTitles(list) == listOf("Transformer", "Pump station") }
        assertEquals("Address", list.binding.sortBy.text.toString())
    }

    // ---- the way there ----

    private fun openServiceObjects(): MainActivity {
        val token = JSONObject(HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(
            HttpRequest.newBuilder(URI(server.baseUrl() + "/rest/authentication"))
                .POST(HttpRequest.BodyPublishers.ofString("""{"action":"post","login":"worker","password":"worker"}""")).build(),
            HttpResponse.BodyHandlers.ofString()).body())
        val account = AppAccount()
        account.fillWithAuthData("127.0.0.1:${server.port()}", "worker", "worker")
        account.fillWithJsonData(token)
        account.setServerProtocol("http", false)
        account.setCerebellumServerVersion("0.40.0")
        account.setServerVersion("1.8.0")
        account.setMapSurferVersion("3.40.0")
        account.saveToDb()
        account.makeAccountActive()
        MyApp.getGeneralPreference().edit().putBoolean("TOUR_COMPLETED", true).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until &&
            (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id != R.id.navigation_tasks) {
            idle(); Thread.sleep(20)
        }
        val drawer = main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(androidx.core.view.GravityCompat.START)
        idle()
        main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view)
            .menu.performIdentifierAction(R.id.navigation_service_objects, 0)
        idle()
        val list = currentFragment(main) as ServiceObjectsFragment
        idleUntil("the object list") { rowTitles(list).isNotEmpty() }
        return main
    }

    private fun currentFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    // ---- what the list shows ----

    private fun rowTitles(list: ServiceObjectsFragment) = titles(list.binding.recyclerviewServiceObjects)

    private fun titles(recycler: RecyclerView): List<String> =
        (0 until recycler.childCount).mapNotNull { i ->
            ((recycler.getChildAt(i) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString()
        }

    private fun subtitleOf(list: ServiceObjectsFragment, row: Int): String =
        ((list.binding.recyclerviewServiceObjects.getChildAt(row) as ViewGroup).getChildAt(1) as TextView).text.toString()

    private fun findView(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
        return null
    }

    // ---- the server ----

    private fun serverCall(method: String, path: String): JSONObject {
        val request = HttpRequest.newBuilder(URI(server.baseUrl() + path + "?token=" + AppAccount.get().token))
            .method(method, HttpRequest.BodyPublishers.noBody()).build()
        return JSONObject(HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString()).body())
    }

    // ---- the looper ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // the clock moves on as the time a user waits does (the search waits for typing to pause)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
