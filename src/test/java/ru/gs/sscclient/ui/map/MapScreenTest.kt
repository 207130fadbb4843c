/*
 * Drives the map screen through the app's real flow and checks what it shows and what reaches the
 * StubServer. openMap signs in, opens the drawer item and returns the map fragment with the last
 * map the renderer made; the tests then act on that map (pan, tap, long press) and on the sheets'
 * views. The helpers at the end walk view trees, force RecyclerView layout so holders exist, and
 * turn a coordinate into tile indices. Each test waits with AppFlow.idleUntil, because the answers
 * from the server and the socket arrive asynchronously. The server and the account singleton are
 * set up and torn down around each test.
 */
package ru.gs.sscclient.ui.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import mapsrenderer.MapsRenderer
import mapsrenderer.RendererMap
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentLayerObjectsSheetBinding
import ru.gs.sscclient.databinding.FragmentLayersSheetBinding
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.map.BaseMapFragment
import ru.gs.sscclient.ui.base.map.layerobjectdetails.LayerObjectDetailsBottomSheetFragment
import ru.gs.sscclient.ui.base.map.layers.ExpandableMapLayerGroupAdapter
import ru.gs.sscclient.ui.layerobjectdetails.JsToHostInterface
import ru.gs.sscclient.ui.pointmap.PlayServicesPresent
import ru.gs.sscclient.ui.pointmap.PointMapActivity
import stubserver.StubServer

/**
 * The map screen from the drawer, on the renderer stand-in (stubs/googlemaps): its camera on the
 * account's area, the layer sheet and the layer tiles the server draws, the objects of a tapped area from the
 * server's bbox answer, and the colleagues' markers that follow the server's monitoring socket; on a tapped object's
 * sheet, a camera photo and a place from the point map, whose results come back to the main screen, reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    /**
     * Started as the instance is built. JUnit 4 makes a new instance for each test method, so each
     * test gets its own server, which tearDown stops.
     */
    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        // The account singleton is reset so the next test signs in from scratch. Frames are
        // unpaused here as well as in the test, because a failed wait while paused would skip that
        // test's own unpause and hold frames for later tests.
        server.stop()
        AppAccount.resetSingleton()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun mapOpensOnTheAccountsAreaWithColleaguesAndMyLocation() {
        val (_, map) = openMap()

        val area = AppAccount.get().defaultPosition
        // The camera's target must fall inside the account's default area; the message prints both
        // values if it does not.
        assertTrue("camera ${map.camera()} on the account's area $area", area.contains(map.camera().target))
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType())
        assertTrue(map.myLocationShown())
        // The colleagues with a position at the server, each at its last point.
        AppFlow.idleUntil(what = "colleagues' markers") { map.markers().size == 2 }
        // Each colleague is matched by marker title, so the order in which markers were added does
        // not matter.
        assertEquals(LatLng(55.7961, 49.1064), map.markers().single { it.title == "Igor Inspector" }.position)
        assertEquals(LatLng(55.7905, 49.1221), map.markers().single { it.title == "Walter Worker" }.position)
    }

    @Test
    fun checkingALayerDrawsItsTilesFromTheServerAndUncheckingRemovesThem() {
        val (base, map) = openMap()
        base.binding.mapLayersFab.performClick()
        val list = sheet(base, R.id.layers_sheet).first<RecyclerView>()
        // The list is laid out again on each poll, so groups loaded after the sheet opened get
        // holders and TextViews to read.
        AppFlow.idleUntil(what = "the server's layer groups") { texts(laidOut(list)).containsAll(listOf("Infrastructure", "Service objects")) }

        // Expands the first group listed; the next wait checks that its layers include Street
        // lamps.
        holders<ExpandableMapLayerGroupAdapter.MapLayerGroupViewHolder>(list).first().binding.constraintLayout2.performClick()
        AppFlow.idleUntil(what = "the group's layers") { texts(laidOut(list)).contains("Street lamps") }
        val lamps = holders<ExpandableMapLayerGroupAdapter.MapLayerViewHolder>(list).single { it.binding.layer?.layerInfo?.name == "Street lamps" }
        lamps.binding.checkBox2.performClick()
        AppFlow.idleUntil(what = "the layer's tiles") { map.tileOverlays().size == 1 }

        // The renderer asks the app's provider for tiles; the server draws the layer's objects on them.
        val overlay = map.tileOverlays().single()
        // Tile indices at zoom 14 for a point among the lamps and for a far point with no objects,
        // computed by tileX and tileY below.
        val withLamps = overlay.tile(tileX(49.1050, 14), tileY(55.7960, 14), 14)
        val empty = overlay.tile(tileX(48.0, 14), tileY(55.0, 14), 14)
        // Only the sizes of the returned tile data are compared: a tile with lamps drawn on it
        // carries more bytes than an empty one.
        assertTrue(withLamps.data!!.size > empty.data!!.size)

        // A second click on the same checkbox unchecks the layer, and its overlay must go.
        lamps.binding.checkBox2.performClick()
        AppFlow.idleUntil(what = "the tiles removed") { map.tileOverlays().isEmpty() }
    }

    @Test
    fun tappingTheMapListsTheCheckedLayersObjectsTheServerFindsThere() {
        val (base, map) = openMap()
        checkLayer(base, map, "Infrastructure", "Street lamps")

        // Panning first puts the tap point in view at zoom 14.
        map.pan(CameraPosition(LatLng(55.7960, 49.1057), 14f, 0f, 0f))
        // The tapped square is outlined for a moment (the legacy layers' Bbox polygon): frames are held, so the
        // sheet's animation does not move the clock past that moment before the square is read.
        ShadowChoreographer.setPaused(true)
        map.tap(LatLng(55.7960, 49.1057))
        AppFlow.idleUntil(what = "the tapped square") { map.polygons().isNotEmpty() }
        // The outline is read while frames are still paused.
        val square = map.polygons().single().points
        ShadowChoreographer.setPaused(false)
        // After unpausing, one frame delay of the main looper runs the frame work held back, so
        // the sheet can show.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        // The outlined square must surround the tapped point in latitude and in longitude.
        assertTrue(square.minOf { it.latitude } < 55.7960 && square.maxOf { it.latitude } > 55.7960)
        assertTrue(square.minOf { it.longitude } < 49.1057 && square.maxOf { it.longitude } > 49.1057)
        val objects = sheet(base, R.id.bounding_box_layers_objects_sheet).first<ExpandableListView>()
        AppFlow.idleUntil(what = "the objects of the tapped area") { (objects.expandableListAdapter?.groupCount ?: 0) > 0 }
        // One group for the one checked layer, holding two objects; its header reads the layer
        // name with the count in parentheses.
        assertEquals(1, objects.expandableListAdapter.groupCount)
        assertEquals(2, objects.expandableListAdapter.getChildrenCount(0))
        assertTrue(texts(sheet(base, R.id.bounding_box_layers_objects_sheet)).contains("Street lamps (2)"))

        // A tap where the server has no object of the layer: the sheet goes away.
        map.tap(LatLng(55.70, 49.00))
        // Waiting on the same adapter shows the empty answer clears its groups.
        AppFlow.idleUntil(what = "an empty answer") { objects.expandableListAdapter.groupCount == 0 }
    }

    @Test
    fun colleaguesMarkersFollowTheServersMonitoringSocket() {
        val (_, map) = openMap()
        AppFlow.idleUntil(what = "colleagues' markers") { map.markers().size == 2 }

        // Walter's tracker reports a new point; the server pushes it to the app's socket.
        AppFlow.idleUntil(what = "the socket") { postLocation(3, 55.8000, 49.1300) }
        AppFlow.idleUntil(what = "Walter's marker moved") {
            map.markers().any { it.title == "Walter Worker" && it.position == LatLng(55.8000, 49.1300) }
        }
        // Only the reported colleague moves; the other marker stays at its first point.
        assertEquals(LatLng(55.7961, 49.1064), map.markers().single { it.title == "Igor Inspector" }.position)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun photoAndPlaceAddedOnTheObjectSheetReachTheServer() {
        val (base, map) = openMap()
        val main = base.requireActivity() as MainActivity
        checkLayer(base, map, "Service objects", "Service objects")

        // The tap finds the transformer alone: its sheet opens, and the user edits it.
        map.pan(CameraPosition(LatLng(55.7910, 49.1230), 16f, 0f, 0f))
        map.tap(LatLng(55.7910, 49.1230))
        // single() also checks that the tap found exactly one object, so exactly one details sheet
        // opened.
        val details = base.childFragmentManager.fragments.filterIsInstance<LayerObjectDetailsBottomSheetFragment>().single().findLayerObjectDetailsFragment()
        val web = details.requireView().findViewById<WebView>(R.id.webview)
        // Waits until the WebView's last loaded data names the object.
        AppFlow.idleUntil(what = "the object's page") { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Transformer") == true }
        details.requireView().findViewById<View>(R.id.edit_object).performClick()
        AppFlow.idleUntil { true }
        // Reads the last data loaded each time it is called, so it sees reloads after each edit.
        val page = { shadowOf(web).lastLoadDataWithBaseURL.data }
        // Acts as the page's script, posting a message to the interface the app registered as
        // hostInterface, then idles.
        val tap = { message: String -> (shadowOf(web).getJavascriptInterface("hostInterface") as JsToHostInterface).postMessage(message); AppFlow.idleUntil { true } }

        // A photo from the app's camera, once the user allows it.
        tap("""{"method":"buttonPressed","name":"addPhoto"}""")
        // Pressing addPhoto only asks for the camera permission; the camera starts after the
        // grant.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        AppFlow.allowAsked(main)
        val camera = shadowOf(main).nextStartedActivityForResult.intent
        // The capture intent names the file the camera app is to write to.
        val shot = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The bytes are written at that path, as a camera app would, so the app finds a non-empty
        // file.
        File(shot.path!!).writeBytes(byteArrayOf(-1, -40, -1, -32, 9, 9, 9))
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, Intent().setData(shot))
        // Once the result arrives, the photo's file name must appear in the reloaded page.
        AppFlow.idleUntil(what = "the photo on the page") { page().contains(shot.lastPathSegment!!) }

        // A new place chosen on the point map.
        tap("""{"method":"buttonPressed","name":"setGeometry"}""")
        // setGeometry opens the point map; lastMap now refers to that screen's map.
        val pointMap = AppFlow.startNext(main, PointMapActivity::class.java)
        MapsRenderer.lastMap().longPress(LatLng(55.8012, 49.1234))
        AppFlow.idleUntil(what = "the marker") { MapsRenderer.lastMap().markers().isNotEmpty() }
        shadowOf(pointMap).clickMenuItem(R.id.action_done)
        AppFlow.idleUntil(what = "the point returned") { pointMap.isFinishing }
        // The point map's result code and intent are delivered to the main screen against the
        // intent it started for a result.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(pointMap).resultCode, shadowOf(pointMap).resultIntent)
        AppFlow.idleUntil { true }

        // Apply sends the edits to the server.
        details.requireView().findViewById<View>(R.id.apply).performClick()
        AppFlow.idleUntil(what = "the photo and the place at the server") {
            val files = JSONObject(layers("eis/11/2")).getJSONArray("files").toString()
            // Index 1 of the GeoJSON coordinates, which are ordered [lon, lat], is the latitude;
            // it is compared within 1e-5.
            val point = JSONObject(JSONObject(layers("11/feature/2")).getJSONObject("feature").getString("geom")).getJSONArray("coordinates")
            files.contains(shot.lastPathSegment!!) && Math.abs(point.getDouble(1) - 55.8012) < 1e-5
        }
    }

    @Test
    fun layerPopUpsOpenWhileTheScreenIsRecreatedAreClosed() {
        val (base, _) = openMap()
        base.binding.mapLayersFab.performClick()
        // The layers sheet fragment is kept, because the pop-ups it opens are its child fragments.
        val layers = base.childFragmentManager.findFragmentById(R.id.layers_sheet)!!
        val list = layers.requireView().first<RecyclerView>()
        AppFlow.idleUntil(what = "layer groups") { texts(laidOut(list)).contains("Service objects") }
        holders<ExpandableMapLayerGroupAdapter.MapLayerGroupViewHolder>(list).single { it.binding.layerGroup?.name == "Service objects" }
            .binding.constraintLayout2.performClick()
        AppFlow.idleUntil(what = "the group's layer") { holders<ExpandableMapLayerGroupAdapter.MapLayerViewHolder>(laidOut(list)).isNotEmpty() }
        // The layer's objects sheet, and its menu; the layers sheet's sort and menu pop-ups.
        holders<ExpandableMapLayerGroupAdapter.MapLayerViewHolder>(list).single().binding.imageButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opens three pop-ups: the objects sheet's menu, then the layers sheet's sort pop-up and
        // menu.
        DataBindingUtil.getBinding<FragmentLayerObjectsSheetBinding>(sheet(base, R.id.layer_objects_sheet))!!.showMore.performClick()
        DataBindingUtil.getBinding<FragmentLayersSheetBinding>(layers.requireView())!!.sortButton.performClick()
        DataBindingUtil.getBinding<FragmentLayersSheetBinding>(layers.requireView())!!.showMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // All three must be visible DialogFragments, counted over both sheets' child fragment
        // managers.
        assertEquals(3, (layers.childFragmentManager.fragments + sheetFragment(base, R.id.layer_objects_sheet).childFragmentManager.fragments)
            .count { it is DialogFragment && it.isVisible })

        // Rotated: the recreated pop-ups lack the actions of the sheets that opened them, so they are closed.
        val again = AppFlow.recreate(base.requireActivity())
        val host = again.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // After recreation the map fragment and its sheets are new instances, so they are looked
        // up again.
        val newBase = (host.childFragmentManager.fragments.single { it is MapFragment } as MapFragment).baseMap
        val popUps = listOf(R.id.layers_sheet, R.id.layer_objects_sheet)
            .flatMap { sheetFragment(newBase, it).childFragmentManager.fragments }.filterIsInstance<DialogFragment>()
        // No DialogFragment may remain in either recreated sheet.
        assertEquals(emptyList<DialogFragment>(), popUps)
    }

    // ---- the user's way to the screen, and what the test reads on it ----

    private fun openMap(): Pair<BaseMapFragment, RendererMap> {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_map)
        // Waits until the renderer has made at least one map, so lastMap below returns the map
        // screen's map.
        AppFlow.idleUntil(what = "the map") { MapsRenderer.maps().isNotEmpty() }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // single() requires exactly one MapFragment in the nav host.
        val base = (host.childFragmentManager.fragments.single { it is MapFragment } as MapFragment).baseMap
        return base to MapsRenderer.lastMap()
    }

    /** The layer sheet from its button: the group named [group] opened, its layer named [layer] checked; its tiles are drawn. */
    private fun checkLayer(base: BaseMapFragment, map: RendererMap, group: String, layer: String) {
        base.binding.mapLayersFab.performClick()
        val list = sheet(base, R.id.layers_sheet).first<RecyclerView>()
        AppFlow.idleUntil(what = "layer groups") { texts(laidOut(list)).contains(group) }
        holders<ExpandableMapLayerGroupAdapter.MapLayerGroupViewHolder>(list).single { it.binding.layerGroup?.name == group }
            .binding.constraintLayout2.performClick()
        AppFlow.idleUntil(what = "the group's layers") {
            holders<ExpandableMapLayerGroupAdapter.MapLayerViewHolder>(laidOut(list)).any { it.binding.layer?.layerInfo?.name == layer }
        }
        holders<ExpandableMapLayerGroupAdapter.MapLayerViewHolder>(list).single { it.binding.layer?.layerInfo?.name == layer }
            .binding.checkBox2.performClick()
        AppFlow.idleUntil(what = "the layer's tiles") { map.tileOverlays().isNotEmpty() }
    }

    /**
     * Reads a layers path with the account's token; HttpURLConnection throws on an error status,
     * which fails the poll that calls this.
     */
    private fun layers(path: String) = URL(server.baseUrl() + "/layers/$path?token=" + AppAccount.get().token).readText()

    /** Posts a point for the user as the tracker does; true once the server had the app's socket to push it to. */
    private fun postLocation(userId: Int, lat: Double, lon: Double): Boolean {
        // Returns true after a 200 answer; any other code fails the assertion instead.
        val connection = URL(server.baseUrl() + "/rest/users/locations?token=" + AppAccount.get().token).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"user_id":$userId,"lat":$lat,"lon":$lon}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.inputStream.close()
        return true
    }

    private fun sheet(base: BaseMapFragment, id: Int): View = sheetFragment(base, id).requireView()

    private fun sheetFragment(base: BaseMapFragment, id: Int) = base.childFragmentManager.findFragmentById(id)!!

    /**
     * Returns the first match in depth-first pre-order, root included; with no match, first()
     * throws NoSuchElementException.
     */
    private inline fun <reified T : View> View.first(): T = allViews(this).filterIsInstance<T>().first()

    /**
     * Pre-order: a group comes before its children, and each child's subtree comes before the next
     * child.
     */
    private fun allViews(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else listOf(root)

    /**
     * filterIsInstance also keeps TextView subclasses such as buttons, so their labels are
     * included.
     */
    private fun texts(root: View): List<String> = allViews(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // Exact 1080 by 2200 specs followed by layout make the RecyclerView bind holders for the
        // rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2200)
        return list
    }

    private inline fun <reified T> holders(list: RecyclerView): List<T> =
        (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }.filterIsInstance<T>()

    /**
     * Longitude maps linearly onto 2^zoom columns: for 49.1050 at zoom 14, (229.105 / 360) × 16384
     * ≈ 10426.8, giving column 10426; for 48.0 the column is 10376.
     */
    private fun tileX(lon: Double, zoom: Int) = ((lon + 180) / 360 * (1 shl zoom)).toInt()

    private fun tileY(lat: Double, zoom: Int): Int {
        val r = Math.toRadians(lat)
        // Mercator row: ln(tan φ + sec φ) / π runs from 0 at the equator towards 1 near the pole,
        // so northern latitudes get rows below the middle, 2^(zoom−1).
        return ((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 shl zoom)).toInt()
    }
}
