package ru.gs.sscclient.ui.layerobjectdetails

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsFragment
import stubserver.StubServer

/**
 * J50, J51, J53, J54 (one object): the object card opened from the service-object list, its page
 * (a WebView the library's HTML fills; the page's script calls the host bridge as a user's tap
 * does), editing a field, adding a link and deleting the object, each landing at the server.
 */
@RunWith(RobolectricTestRunner::class)
class LayerObjectDetailsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun cardShowsTheObjectsFieldsAndLinksFromTheServer() {
        val main = openServiceObjects()
        // Another user attached a link to the pump station.
        val admin = JSONObject(post("/rest/authentication", """{"action":"post","login":"admin","password":"admin"}"""))
        HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(HttpRequest.newBuilder(URI(server.baseUrl() + "/layers/11/feature/1?token=" + admin.getString("token")))
            .header("Content-Type", "application/json")
            .method("PATCH", HttpRequest.BodyPublishers.ofString("""{"pages":[{"url":"http://docs.example/pump","description":"Pump manual"}]}"""))
            .build(), HttpResponse.BodyHandlers.ofString())

        val card = openRow(main, "Pump station")
        val html = page(card)
        assertTrue(html.contains("Pump station"))
        assertTrue(html.contains("Embankment 4"))
        assertTrue("reference value shown by name", html.contains("Pump"))
        assertTrue("organisation shown by name", html.contains("Field crew North"))
        assertTrue(html.contains("Service objects"))
        // The page's script lists the object's files and links, loaded after its fields.
        idleUntil("the object's link on the page") { page(card).contains("Pump manual") }

        // Tapping the link opens it.
        tapInPage(card, """{"method":"linkPressed","url":"http://docs.example/pump"}""")
        val chooser = shadowOf(card).nextStartedActivity
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://docs.example/pump", view.dataString)
    }

    @Test
    fun editedFieldIsSavedAtTheServer() {
        val card = openObject("Pump station")
        card.findViewById<View>(R.id.edit_object).performClick()
        idle()
        page(card)

        // Saving before changing anything only says so.
        card.findViewById<View>(R.id.apply).performClick()
        idle()
        assertNotNull(findText(card.window.decorView, card.getString(R.string.no_changes)))
        assertEquals("Embankment 4", serverObject(11, 1).getString("address"))

        tapInPage(card, """{"method":"fieldPressed","keyName":"address"}""")
        val editor = card.findViewById<EditText>(R.id.value_edit_text)
        assertEquals("Embankment 4", editor.text.toString())
        editor.setText("Embankment 6")
        idle()
        (findEditorToolbar(card)).findViewById<View>(R.id.apply).performClick()
        idle()
        idleUntil("the local change on the page") { page(card).contains("Embankment 6") }

        card.findViewById<View>(R.id.apply).performClick()
        idleUntil("the change at the server") { serverObject(11, 1).optString("address") == "Embankment 6" }
        assertEquals("Pump station", serverObject(11, 1).getString("title"))
    }

    @Test
    fun objectCreatedOnTheLayerReachesTheServer() {
        val main = openServiceObjects()
        val list = currentFragment(main) as ServiceObjectsFragment
        list.binding.createServiceObjectFloatingBtn.performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        val card = Robolectric.buildActivity(ServiceObjectDetailsActivity::class.java, intent).setup().get()
        idleUntil("the new object's page") { shadowOf(webView(card)).lastLoadDataWithBaseURL != null }
        page(card)

        tapInPage(card, """{"method":"fieldPressed","keyName":"title"}""")
        card.findViewById<EditText>(R.id.value_edit_text).setText("Valve chamber")
        idle()
        findEditorToolbar(card).findViewById<View>(R.id.apply).performClick()
        idleUntil("the title on the page") { page(card).contains("Valve chamber") }
        card.findViewById<View>(R.id.apply).performClick()
        idleUntil("the object at the server") {
            serverCall("GET", "/layers/11/features", null).toString().contains("Valve chamber")
        }
    }

    @Test
    fun linkAddedToTheObjectReachesTheServer() {
        val card = openObject("Transformer")
        card.findViewById<View>(R.id.edit_object).performClick()
        idle()
        page(card)
        tapInPage(card, """{"method":"buttonPressed","name":"addLink"}""")
        val dialog = (lastDialogFragment(card).dialog as AlertDialog)
        val insert = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        // An empty address is refused in the dialog.
        insert.performClick()
        idle()
        val linkLayout = dialog.findViewById<TextInputLayout>(R.id.link_to_layout)!!
        assertEquals(card.getString(R.string.error_field_required), linkLayout.error.toString())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.text_to_display)!!.setText("Wiring plan")
        dialog.findViewById<EditText>(R.id.link_to)!!.setText("http://docs.example/wiring")
        insert.performClick()
        idle()
        assertFalse(dialog.isShowing)
        idleUntil("the link on the page") { page(card).contains("Wiring plan") }

        card.findViewById<View>(R.id.apply).performClick()
        idleUntil("the link at the server") { serverFiles(11, 2).contains("http://docs.example/wiring") }
    }

    @Test
    fun deletedObjectLeavesTheServer() {
        val card = openObject("Transformer")
        tapInPage(card, """{"method":"buttonPressed","name":"deleteObject"}""")
        val confirm = lastDialogFragment(card)
        findText(confirm.dialog!!.window!!.decorView, card.getString(R.string.yes))!!.performClick()
        idleUntil("the object gone from the server") {
            serverCall("GET", "/layers/11/feature/2", null).isNull("feature")
        }
        assertFalse(serverCall("GET", "/layers/11/feature/1", null).isNull("feature"))
    }

    // ---- the way there ----

    /** Signed in as worker, the service-object list from the drawer, the row titled [title] tapped. */
    private fun openObject(title: String): ServiceObjectDetailsActivity = openRow(openServiceObjects(), title)

    private fun openRow(main: MainActivity, title: String): ServiceObjectDetailsActivity {
        val list = currentFragment(main) as ServiceObjectsFragment
        val recycler = list.binding.recyclerviewServiceObjects
        idleUntil("the object list") { findText(recycler, title) != null }
        var row: View = findText(recycler, title)!!
        while (row.parent !== recycler) row = row.parent as View
        row.performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ServiceObjectDetailsActivity::class.java.name, intent.component?.className)
        val card = Robolectric.buildActivity(ServiceObjectDetailsActivity::class.java, intent).setup().get()
        idleUntil("the object's page") { shadowOf(webView(card)).lastLoadDataWithBaseURL != null }
        return card
    }

    private fun openServiceObjects(): MainActivity {
        val token = JSONObject(post("/rest/authentication", """{"action":"post","login":"worker","password":"worker"}"""))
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
        idleUntil("the object list") {
            ((currentFragment(main) as? ServiceObjectsFragment)?.binding?.recyclerviewServiceObjects?.childCount ?: 0) > 0
        }
        return main
    }

    private fun currentFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    // ---- the page ----

    private fun webView(card: ServiceObjectDetailsActivity) = card.findViewById<WebView>(R.id.webview)

    /** The page's HTML once the WebView reports it loaded. */
    private fun page(card: ServiceObjectDetailsActivity): String {
        idle()
        val web = webView(card)
        shadowOf(web).webViewClient.onPageFinished(web, null)
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    /** What the page's script posts to the host when the user taps an element of it. */
    private fun tapInPage(card: ServiceObjectDetailsActivity, message: String) {
        val bridge = shadowOf(webView(card)).getJavascriptInterface("hostInterface") as JsToHostInterface
        bridge.postMessage(message)
        idle()
    }

    private fun findEditorToolbar(card: ServiceObjectDetailsActivity): View {
        val fragment = card.supportFragmentManager.fragments.first()
            .childFragmentManager.findFragmentByTag("EditLayerObjectFieldsFragment")!!
        return fragment.requireView().findViewById(R.id.toolbar)
    }

    private fun lastDialogFragment(card: ServiceObjectDetailsActivity): DialogFragment {
        val all = card.supportFragmentManager.fragments +
            card.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        return all.filterIsInstance<DialogFragment>().last()
    }

    // ---- the server ----

    private fun serverObject(layerId: Long, objectId: Long): JSONObject =
        serverCall("GET", "/layers/$layerId/feature/$objectId", null).getJSONObject("feature")

    private fun serverFiles(layerId: Long, objectId: Long): List<String> {
        val files = serverCall("GET", "/layers/eis/$layerId/$objectId", null).getJSONArray("files")
        return (0 until files.length()).map { files.getJSONObject(it).getString("url") }
    }

    private fun serverCall(method: String, path: String, body: String?): JSONObject {
        val request = HttpRequest.newBuilder(URI(server.baseUrl() + path + "?token=" + AppAccount.get().token))
            .header("Content-Type", "application/json")
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .build()
        return JSONObject(HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString()).body())
    }

    private fun post(path: String, body: String): String =
        HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(HttpRequest.newBuilder(URI(server.baseUrl() + path))
            .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body()

    // ---- views and the looper ----

    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
