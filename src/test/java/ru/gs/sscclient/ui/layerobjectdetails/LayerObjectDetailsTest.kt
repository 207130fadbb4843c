/*
 * Signs in as worker against a stub server, opens the service-object list from the drawer and
 * mostly a card from it, then acts through the card's native buttons or by sending the JSON
 * messages that the page's script would send to the host bridge. Results are read back in two
 * ways: from the HTML the card's WebView was given, and from the server directly over
 * java.net.http with the current account's token. Fields are edited in an editor fragment nested
 * in the card, and nothing reaches the server until the card's own apply is pressed or a kept
 * change is sent from the list. Queued main-thread work runs only when the looper is idled, so
 * each step is followed by idle() or a polling idleUntil before anything is checked.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.maps.model.LatLng
import mapsrenderer.MapsRenderer
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.openRow
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.openServiceObjects
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.currentFragment
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.webView
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.page
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.settledPage
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.tapInPage
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.findText
import ru.gs.sscclient.ui.pointmap.PlayServicesPresent
import ru.gs.sscclient.ui.pointmap.PointMapActivity
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsFragment

/**
 * For one object: the object card opened from the service-object list, its page
 * (a WebView the library's HTML fills; the page's script calls the host bridge as a user's tap
 * does), editing a field, adding a link, a task created for it and deleting the object, each
 * landing at the server; its linked tasks list holds that object's tasks only.
 */
@RunWith(RobolectricTestRunner::class)
class LayerObjectDetailsTest {

    /**
     * Started when the instance is built; JUnit creates a new instance for every test method, so
     * each test gets its own server, stopped in tearDown.
     */
    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        // Clears the signed-in account so the next test's sign-in starts from none.
        AppAccount.resetSingleton()
    }

    @Test
    fun cardShowsTheObjectsFieldsAndLinksFromTheServer() {
        val main = openServiceObjects(server)
        // Another user attached a link to the pump station.
        val admin = JSONObject(post("/rest/authentication", """{"action":"post","login":"admin","password":"admin"}"""))
        // Pinned to HTTP/1.1 so the client does not attempt an HTTP/2 upgrade on a plain http URL,
        // as every request below also does. The link is added before the card opens, so the card
        // loads it with the object.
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
        // The link opens through a chooser: the recorded intent is the chooser, and the VIEW
        // intent with the URL sits inside it under EXTRA_INTENT.
        val chooser = shadowOf(card).nextStartedActivity
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://docs.example/pump", view.dataString)
    }

    @Test
    fun editedFieldIsSavedAtTheServer() {
        val card = openObject("Pump station")
        startEditing(card)

        // Saving before changing anything only says so.
        card.findViewById<View>(R.id.apply).performClick()
        // Runs the work the click queued, so the no-changes message is on screen before it is
        // searched for.
        idle()
        assertNotNull(findText(card.window.decorView, card.getString(R.string.no_changes)))
        // Still the original value, because an apply with nothing changed sends nothing.
        assertEquals("Embankment 4", serverObject(11, 1).getString("address"))

        tapInPage(card, """{"method":"fieldPressed","keyName":"address"}""")
        val editor = card.findViewById<EditText>(R.id.value_edit_text)
        // The field's editor opens prefilled with the current value.
        assertEquals("Embankment 4", editor.text.toString())
        editor.setText("Embankment 6")
        idle()
        (findEditorToolbar(card)).findViewById<View>(R.id.apply).performClick()
        // The editor's apply only changes the page locally; the server keeps the old address until
        // the card's own apply below.
        idle()
        idleUntil("the local change on the page") { page(card).contains("Embankment 6") }

        // The card's apply is found on the activity, while the editor's apply, which shares the
        // id, is reached through its toolbar; only this one sends to the server.
        card.findViewById<View>(R.id.apply).performClick()
        // optString returns an empty string while the field is absent, so polling goes on instead
        // of throwing.
        idleUntil("the change at the server") { serverObject(11, 1).optString("address") == "Embankment 6" }
        // Only the edited field changed; the title is untouched.
        assertEquals("Pump station", serverObject(11, 1).getString("title"))
    }

    @Test
    fun objectCreatedOnTheLayerReachesTheServer() {
        val main = openServiceObjects(server)
        // The list fragment is the current destination, and its floating button creates a new
        // object.
        val list = currentFragment(main) as ServiceObjectsFragment
        list.binding.createServiceObjectFloatingBtn.performClick()
        val card = AppFlow.startNext(main, ServiceObjectDetailsActivity::class.java)
        // The new object's page exists only once the WebView has been given HTML through
        // loadDataWithBaseURL.
        idleUntil("the new object's page") { shadowOf(webView(card)).lastLoadDataWithBaseURL != null }
        page(card)

        setField(card, "title", "Valve chamber")
        idleUntil("the title on the page") { page(card).contains("Valve chamber") }
        card.findViewById<View>(R.id.apply).performClick()
        idleUntil("the object at the server") {
            // The new object's id is not known here, so layer 11's whole feature list is searched
            // for the title.
            serverCall("GET", "/layers/11/features", null).toString().contains("Valve chamber")
        }
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun placeChosenOnTheMapBecomesTheObjectsGeometryAtTheServer() {
        val card = openObject("Pump station")
        startEditing(card)
        tapInPage(card, """{"method":"buttonPressed","name":"setGeometry"}""")
        val pointMap = AppFlow.startNext(card, PointMapActivity::class.java)
        // The map that PointMapActivity created, through which the test long-presses and reads the
        // markers.
        val map = MapsRenderer.lastMap()

        // Done before choosing a place only asks for a tap.
        shadowOf(pointMap).clickMenuItem(R.id.action_done)
        idle()
        // Without a chosen point, done only shows the tap-on-map toast and the activity stays
        // open.
        assertEquals(card.getString(R.string.tap_on_map), ShadowToast.getTextOfLatestToast())
        assertFalse(pointMap.isFinishing)

        // LatLng takes latitude first, then longitude.
        map.longPress(LatLng(55.8012, 49.1234))
        idleUntil("the marker at the long press") { map.markers().any { it.position == LatLng(55.8012, 49.1234) } }
        shadowOf(pointMap).clickMenuItem(R.id.action_done)
        idleUntil("the point returned") { pointMap.isFinishing }
        // Robolectric does not return a finished activity's result by itself: the card's last
        // intent started for a result identifies the request, and the point map's result code and
        // intent are delivered to the card.
        shadowOf(card).receiveResult(shadowOf(card).nextStartedActivityForResult.intent,
            shadowOf(pointMap).resultCode, shadowOf(pointMap).resultIntent)
        idle()

        card.findViewById<View>(R.id.apply).performClick()
        idleUntil("the geometry at the server") {
            val point = JSONObject(serverObject(11, 1).getString("geom")).getJSONArray("coordinates")
            // GeoJSON stores longitude before latitude, so index 0 must be 49.1234 and index 1
            // must be 55.8012; the 1e-5 margin absorbs rounding of the stored doubles.
            Math.abs(point.getDouble(0) - 49.1234) < 1e-5 && Math.abs(point.getDouble(1) - 55.8012) < 1e-5
        }
    }

    @Test
    fun linkAddedToTheObjectReachesTheServer() {
        val card = openObject("Transformer")
        startEditing(card)
        tapInPage(card, """{"method":"buttonPressed","name":"addLink"}""")
        // The add-link dialog is the most recent DialogFragment, and its positive button inserts
        // the link.
        val dialog = (lastDialogFragment(card).dialog as AlertDialog)
        val insert = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        // An empty address is refused in the dialog.
        insert.performClick()
        idle()
        val linkLayout = dialog.findViewById<TextInputLayout>(R.id.link_to_layout)!!
        // The required-field error sits on the address layout, and the dialog stays open.
        assertEquals(card.getString(R.string.error_field_required), linkLayout.error.toString())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.text_to_display)!!.setText("Wiring plan")
        dialog.findViewById<EditText>(R.id.link_to)!!.setText("http://docs.example/wiring")
        insert.performClick()
        idle()
        // With both fields filled, insert closes the dialog.
        assertFalse(dialog.isShowing)
        idleUntil("the link on the page") { page(card).contains("Wiring plan") }

        card.findViewById<View>(R.id.apply).performClick()
        // The Transformer is object 2 on layer 11, and the links of that object are read from its
        // files list.
        idleUntil("the link at the server") { serverFiles(11, 2).contains("http://docs.example/wiring") }
    }

    @Test
    fun changeKeptLocallyIsSentLaterFromTheList() {
        val main = openServiceObjects(server)
        val list = currentFragment(main) as ServiceObjectsFragment
        // Sending before anything was changed only says there is nothing.
        list.binding.toolbar.menu.performIdentifierAction(R.id.send_all_changes, 0)
        // The toolbar action is run by id without clicking a view; with nothing kept, the no-data
        // message appears.
        idleUntil("nothing to send") { findText(main.window.decorView, main.getString(R.string.data_does_not_exist)) != null }

        keepAddressForLater(main, "Embankment 8")
        // A change kept for later has not been sent yet.
        assertEquals("Embankment 4", serverObject(11, 1).getString("address"))

        list.binding.toolbar.menu.performIdentifierAction(R.id.send_all_changes, 0)
        idleUntil("the change at the server") { serverObject(11, 1).optString("address") == "Embankment 8" }
    }

    @Test
    fun changeKeptLocallyIsSentFromItsRow() {
        val main = openServiceObjects(server)
        val card = keepAddressForLater(main, "Embankment 8")
        // The card's result reaches the list as the system delivers it: the list shows the change's row with its send.
        shadowOf(main).receiveResult(card.intent, shadowOf(card).resultCode, shadowOf(card).resultIntent)
        AppFlow.clickOnText(main, main.getString(R.string.send))
        idleUntil("the change at the server") { serverObject(11, 1).optString("address") == "Embankment 8" }
        // After sending, the list refreshes and the row's send button disappears.
        idleUntil("the list refreshed, nothing left to send") { findText(main.window.decorView, main.getString(R.string.send)) == null }
    }

    @Test
    fun discardedChangeGivesBackTheServersValueAndSendsNothing() {
        val main = openServiceObjects(server)
        val card = openRow(main, "Pump station")
        startEditing(card)
        setField(card, "address", "Embankment 9")
        idleUntil("the local change on the page") { settledPage(card).contains("Embankment 9") }

        // Back by mistake: the question is cancelled and the change stays on the page.
        card.onBackPressed()
        idle()
        // Back with a local change asks a question in an AlertDialog, which is the latest one
        // Robolectric recorded.
        val mistaken = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() as AlertDialog
        // The negative button cancels, so the card stays in edit mode with the change.
        mistaken.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(mistaken.isShowing)
        assertTrue(settledPage(card).contains("Embankment 9"))

        card.onBackPressed()
        idle()
        val question = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() as AlertDialog
        // The question lists the pending changes, including the new address.
        assertTrue(question.findViewById<TextView>(R.id.changes_tv)!!.text.contains("Embankment 9"))
        // Positive discards the change, and the page returns to the server's values.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the server's value on the page again") {
            settledPage(card).let { it.contains("Embankment 4") && !it.contains("Embankment 9") }
        }
        // The edit button is visible again, so the card has left edit mode.
        assertTrue(card.findViewById<View>(R.id.edit_object).isShown)
        assertEquals("Embankment 4", serverObject(11, 1).getString("address"))

        // Nothing is left to send later either.
        card.onBackPressed()
        // The third back, with no change pending, closes the card without a question.
        idleUntil("the card closed") { card.isFinishing }
        val list = currentFragment(main) as ServiceObjectsFragment
        // Shows that the discard left nothing among the changes kept for later.
        list.binding.toolbar.menu.performIdentifierAction(R.id.send_all_changes, 0)
        idleUntil("nothing to send") { findText(main.window.decorView, main.getString(R.string.data_does_not_exist)) != null }
        assertEquals("Embankment 4", serverObject(11, 1).getString("address"))
    }

    @Test
    fun linkedTasksListShowsOnlyTheObjectsTasks() {
        val card = openObject("Pump station")
        // Tasks on the pump station (layer 11, object 1), on the transformer (11/2) and on lamp 1 (10/1).
        for ((title, layer, obj) in listOf(Triple("Pump leaks", 11, 1), Triple("Transformer hums", 11, 2), Triple("Lamp 1 flickers", 10, 1))) {
            // Posted straight to the server as the current user; the list opened below must keep
            // only the task whose layer and object match the card.
            serverCall("POST", "/rest/news", """{"action":"put","values":{"title":"$title","service_object_layer_id":$layer,"service_object_id":$obj}}""")
        }
        tapInPage(card, """{"method":"buttonPressed","name":"openTasksList"}""")
        val list = AppFlow.startNext(card, ru.gs.sscclient.ui.tasks.TaskListHolderActivity::class.java)
        val grid = AppFlow.taskGrid(list)
        idleUntil("the object's tasks") {
            // Advances the looper clock by 20 ms on every check so that delayed work runs too,
            // whereas idle() alone runs only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // Equality rather than containment, so the other two tasks must be absent.
            AppFlow.taskTitles(grid) == listOf("Pump leaks")
        }
    }

    @Test
    fun deletedObjectLeavesTheServer() {
        val card = openObject("Transformer")
        tapInPage(card, """{"method":"buttonPressed","name":"deleteObject"}""")
        val confirm = lastDialogFragment(card)
        // The yes button is found by its text in the confirmation dialog's window.
        findText(confirm.dialog!!.window!!.decorView, card.getString(R.string.yes))!!.performClick()
        idleUntil("the object gone from the server") {
            // isNull is true whether the key is missing or holds JSON null, so either form counts
            // as deleted.
            serverCall("GET", "/layers/11/feature/2", null).isNull("feature")
        }
        // Object 1 on the same layer is still there, so only the chosen object was removed.
        assertFalse(serverCall("GET", "/layers/11/feature/1", null).isNull("feature"))
    }

    @Test
    fun taskCreatedFromTheCardCarriesTheObjectToTheServer() {
        val card = openObject("Pump station")
        tapInPage(card, """{"method":"buttonPressed","name":"createTask"}""")
        val draft = AppFlow.startNext(card, ru.gs.sscclient.activities.task.TaskActivity::class.java)
        idleUntil("the object in the draft's service-object field") {
            // The draft names the object by its title in its service-object field.
            AppFlow.shownTexts(draft).contains("Service objects: Pump station")
        }

        val upload = AppFlow.uploadService()
        AppFlow.sendTitled(draft, "Pump station leaks")
        AppFlow.runUpload(upload)
        idleUntil("the task at the server") { AppFlow.serverGet(server, "news").contains("Pump station leaks") }
        val news = JSONObject(AppFlow.serverGet(server, "news")).getJSONArray("news")
        // The task is picked by title, and its layer and object ids must be those of the pump
        // station, 11 and 1.
        val task = (0 until news.length()).map { news.getJSONObject(it) }.first { it.getString("title") == "Pump station leaks" }
        assertEquals(11, task.getInt("service_object_layer_id"))
        assertEquals(1, task.getInt("service_object_id"))
    }

    // ---- the way there ----


    /** Signed in as worker, the service-object list from the drawer, the row titled [title] tapped. */
    private fun openObject(title: String): ServiceObjectDetailsActivity = openRow(openServiceObjects(server), title)

    /** The pump station's address changed on its card, then kept to send later as the card is left. */
    private fun keepAddressForLater(main: ru.gs.sscclient.ui.MainActivity, address: String): ServiceObjectDetailsActivity {
        val card = openRow(main, "Pump station")
        startEditing(card)
        setField(card, "address", address)
        idleUntil("the local change on the page") { settledPage(card).contains(address) }

        // Leaving the card asks what to do with the change: kept to send later.
        card.onBackPressed()
        idle()
        val question = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(question.findViewById<TextView>(R.id.changes_tv)!!.text.contains(address))
        // The neutral button keeps the change to send later, whereas positive would discard it, as
        // the discard test shows.
        question.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idleUntil("the card closed") { card.isFinishing }
        // The finished card is returned so that a caller can pass its result on to the list.
        return card
    }

    /** "Edit" on the card, once its page is there. */
    private fun startEditing(card: ServiceObjectDetailsActivity) {
        // Puts the card into edit mode, and idle runs what the click queued before the page is
        // read.
        card.findViewById<View>(R.id.edit_object).performClick()
        idle()
        page(card)
    }

    /** The page's field [keyName] tapped, [value] typed into its editor and applied. */
    private fun setField(card: ServiceObjectDetailsActivity, keyName: String, value: String) {
        tapInPage(card, """{"method":"fieldPressed","keyName":"$keyName"}""")
        card.findViewById<EditText>(R.id.value_edit_text).setText(value)
        idle()
        // This is the editor's apply, not the card's: both share the id apply, so it is taken from
        // the editor's own toolbar.
        findEditorToolbar(card).findViewById<View>(R.id.apply).performClick()
    }

    private fun findEditorToolbar(card: ServiceObjectDetailsActivity): View {
        // The editor is a child of the card's first fragment, tagged
        // EditLayerObjectFieldsFragment; the !! fails the test when it is not open.
        val fragment = card.supportFragmentManager.fragments.first()
            .childFragmentManager.findFragmentByTag("EditLayerObjectFieldsFragment")!!
        // requireView throws if the fragment has no view yet.
        return fragment.requireView().findViewById(R.id.toolbar)
    }

    private fun lastDialogFragment(card: ServiceObjectDetailsActivity): DialogFragment {
        // Looks only one level deep, at the activity's fragments and their children, so dialogs
        // nested further down are not found.
        val all = card.supportFragmentManager.fragments +
            card.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        // last() takes the final DialogFragment in list order and throws when there is none.
        return all.filterIsInstance<DialogFragment>().last()
    }

    // ---- the server ----

    private fun serverObject(layerId: Long, objectId: Long): JSONObject =
        serverCall("GET", "/layers/$layerId/feature/$objectId", null).getJSONObject("feature")

    /**
     * Returns each file entry's url, which is where links added to an object are read from.
     */
    private fun serverFiles(layerId: Long, objectId: Long): List<String> {
        val files = serverCall("GET", "/layers/eis/$layerId/$objectId", null).getJSONArray("files")
        return (0 until files.length()).map { files.getJSONObject(it).getString("url") }
    }

    private fun serverCall(method: String, path: String, body: String?): JSONObject {
        // Needs a current account for its token, sent in the query string; a null body becomes an
        // empty one.
        val request = HttpRequest.newBuilder(URI(server.baseUrl() + path + "?token=" + AppAccount.get().token))
            .header("Content-Type", "application/json")
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .build()
        // The reply must be a single JSON object; each call builds a fresh HTTP/1.1 client.
        return JSONObject(HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString()).body())
    }

    /**
     * Sends no token and no content type, and returns the raw body text, as used for signing in as
     * admin.
     */
    private fun post(path: String, body: String): String =
        HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(HttpRequest.newBuilder(URI(server.baseUrl() + path))
            .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body()

    // ---- views and the looper ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only adds the label; the waiting itself is left to AppFlow.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what, condition = condition)
}
