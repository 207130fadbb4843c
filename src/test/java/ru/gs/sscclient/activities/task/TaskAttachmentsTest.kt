package ru.gs.sscclient.activities.task

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.opengl.GLSurfaceView
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.draralor.photoeditorviewlibrary.photoeditor.PhotoEditorFragment
import com.google.android.material.tabs.TabLayout
import com.otaliastudios.cameraview.CameraView
import mapsrenderer.MapsRenderer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import ru.gs.cameralibrary.camerawithpattern.PatternCameraActivity
import ru.gs.cameralibrary.stockcamera.StockCameraActivity
import ru.gs.cameralibrary.stockcamera.StockCameraActivityTest
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.maps.MapActivity
import ru.gs.sscclient.activities.task.fieldblocks.fields.FileInfoDialogFragment
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.pointmap.PlayServicesPresent
import stubserver.StubServer
import java.util.Locale
import javax.microedition.khronos.opengles.GL10
import com.draralor.photoeditorviewlibrary.R as EditorR

/**
 * A photo taken with the app's own camera (started through CameraStarter, with the task type's sticker
 * chosen first, as the account asks), or with the device's camera when the account has no custom camera, a video
 * recorded with the device's recorder at the settings' quality and an audio file picked on the device join the task's
 * gallery and end at the server; once sent, the task opened again shows each of them once.
 * The account's camera settings open the captured photo in the editor (brush strokes, then "done").
 * The photo's file information opens the place it was attached on the full map, with its address, the user's
 * distance to it, and sharing. The device has Google Play services (maps renderer: stubs/googlemaps).
 * A photo taken against the task's photo from its viewer is compared with it from the editor; the comparison
 * shows the server's rating.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StockCameraActivityTest.JpegCamera::class, PlayServicesPresent::class, DeviceGeocoder::class, DeviceFusedLocation::class])
class TaskAttachmentsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
        // The device: one back camera with its recording profiles.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        for (quality in intArrayOf(CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH)) {
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480,
                MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1))
        }
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
        ShadowCamera.clearCameraInfo()
        ShadowCamcorderProfile.reset()
        ShadowChoreographer.setPaused(false)
        DeviceGeocoder.addresses.clear()
    }

    @Test
    fun photoFromTheAppsCameraIsAttachedAtTheServer() {
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        val sticker = takePhoto(task, 55.7930, 49.1250)
        // Tapping the camera again while the card still works on the photo starts nothing; the card asks to wait.
        task.findViewById<View>(R.id.new_photo).performClick()
        assertEquals(task.getString(R.string.wait_for_the_end_of_downloading), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(task).peekNextStartedActivity())
        val gallery = AppFlow.gallery(task, 1)

        send(task)
        AppFlow.idleUntil(15_000, "the photo at the server") { serverMedia("photos").length() == 1 }
        val photo = serverMedia("photos").getJSONObject(0)
        assertEquals("jpg", photo.getString("extension"))
        assertEquals("camera", photo.getString("file_source"))
        // The sticker chosen before the camera started is the photo's.
        assertEquals(sticker, photo.getJSONObject("sticker").getString("title"))
        // Where the photo was taken (its EXIF) and where it was attached (the device's fix): both at the camera's fix.
        for (part in listOf("origin", "attachment")) {
            val lonLat = photo.getJSONObject(part).getJSONObject("location").getJSONArray("lonlat")
            assertEquals(49.1250, lonLat.getDouble(0), 1e-6)
            assertEquals(55.7930, lonLat.getDouble(1), 1e-6)
        }
        // The photo's own time (its EXIF, a 24-hour clock) is the moment it was attached, to the minute.
        val times = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val taken = times.parse(photo.getJSONObject("origin").getString("time"))!!.time
        val attached = times.parse(photo.getJSONObject("attachment").getString("time"))!!.time
        assertTrue("taken at $taken, attached at $attached", Math.abs(attached - taken) < 60_000)
        // The server holds the camera's JPEG.
        val stored = java.net.URL(server.baseUrl().trimEnd('/') + photo.getString("link")).readBytes()
        assertEquals(0xFF.toByte(), stored[0])
        assertEquals(0xD8.toByte(), stored[1])
        assertEquals(1, gallery.adapter.count)
    }

    @Test
    fun photoDrawnOnInTheEditorIsAttachedAtTheServer() {
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        takePhoto(task, 55.7930, 49.1250) { camera ->
            val decor = camera.window.decorView
            layOut(decor)
            // The brush from the editor's toolbar menu, a stroke across the photo, then the brush's "done".
            AppFlow.clickOverflowItem(camera, EditorR.id.brush_item_menu)
            val colors = camera.findViewById<View>(EditorR.id.drawing_view_pickers_view)
            assertEquals("the brush's colours are offered", View.VISIBLE, colors.visibility)
            val canvas = camera.findViewById<View>(EditorR.id.drawing_view)
            layOut(decor)
            // The user scribbles a band over the photo's middle, stroke under stroke.
            for (y in (canvas.height / 2 - 120)..(canvas.height / 2 + 120) step 6) {
                val down = SystemClock.uptimeMillis()
                canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, y.toFloat(), 0))
                canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, canvas.width / 2f, y.toFloat(), 0))
                canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, canvas.width.toFloat(), y.toFloat(), 0))
            }
            camera.findViewById<View>(EditorR.id.done_btn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, colors.visibility)
        }
        AppFlow.gallery(task, 1)

        send(task)
        AppFlow.idleUntil(15_000, "the photo at the server") { serverMedia("photos").length() == 1 }
        // The editor's image (the photo at its own size with the strokes laid over it) is the one the server holds.
        // Robolectric's legacy graphics do not rasterise the strokes, so only the photo itself can be compared.
        val stored = java.net.URL(server.baseUrl().trimEnd('/') + serverMedia("photos").getJSONObject(0).getString("link")).readBytes()
        val photo = BitmapFactory.decodeByteArray(stored, 0, stored.size)
        assertEquals(64, photo.width)
        assertEquals(48, photo.height)
        assertTrue(Color.green(photo.getPixel(photo.width / 2, photo.height / 2)) > 200)
    }

    /**
     * The server's camera settings and the settings' image size reach the app's camera from the task card. Under
     * GPS only, a maximum error and nearness to the task, the shutter refuses a network fix, a fix 333 m from the task's
     * point and an inaccurate GPS fix; a GPS fix 78 m from the point takes the photo, no larger than the chosen size.
     */
    @Test
    @Config(shadows = [SizedJpegCamera::class])
    fun photoWaitsForAnAccurateGpsFixNearTheTask() {
        mapOf("camera_gps_only" to true, "camera_max_location_error_meters" to 20, "camera_be_near_task" to true,
            "camera_max_distance_to_task_meters" to 100, "prohibit_photographing" to true,
            "camera_max_location_delay_millis" to 5000).forEach(server::setCameraSetting)
        val app = RuntimeEnvironment.getApplication()
        ru.gs.sscclient.MyApp.getGeneralPreference().edit().putString("key_shrink_size_bitmap_in_px", "700").commit()
        // The device has GPS hardware and network location turned on.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION_GPS, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        takePhoto(task, 55.7912, 49.1221, ready = { camera ->
            // The camera has been open longer than a fix lives, so it tells each refusal at once.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
            val shutter = camera.findViewById<View>(ru.gs.cameralibrary.R.id.make_photo)
            val title = camera.findViewById<android.widget.TextSwitcher>(ru.gs.cameralibrary.R.id.expandable_message_title)
            // Each fix is refused: the shutter stays, and the camera says why (it waits for GPS; the task is 333 m away).
            for ((refused, why) in listOf<Pair<() -> Unit, String?>>(
                    { fix(55.7905, 49.1221, provider = LocationManager.NETWORK_PROVIDER) } to "Waiting for GPS",
                    { fix(55.7930, 49.1250) } to "Too far from the task: 332.52 m", { fix(55.7905, 49.1221, error = 40f) } to null)) {
                // Frames are held while the fix comes, as a fix's indicator moves the clock.
                ShadowChoreographer.setPaused(true)
                refused()
                shadowOf(Looper.getMainLooper()).idle()
                shutter.performClick()
                assertEquals(View.VISIBLE, shutter.visibility)
                why?.let { assertEquals(it, (title.currentView as TextView).text.toString()) }
                // The frame the message asked for is drawn, or it holds back the next fix.
                ShadowChoreographer.setPaused(false)
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            }
        })
        AppFlow.gallery(task, 1)
        send(task)
        AppFlow.idleUntil(15_000, "the photo at the server") { serverMedia("photos").length() == 1 }
        val stored = java.net.URL(server.baseUrl().trimEnd('/') + serverMedia("photos").getJSONObject(0).getString("link")).readBytes()
        val photo = BitmapFactory.decodeByteArray(stored, 0, stored.size)
        assertTrue("${photo.width}x${photo.height}", photo.width <= 700 && photo.height <= 700)
    }

    /** An account without the app's camera has the device's camera take the photo, which joins the gallery. */
    @Test
    fun photoFromTheDevicesCameraWhenTheAccountHasNoCustomCamera() {
        server.setCameraSetting("is_need_to_use_custom_camera", false)
        server.setCameraSetting("is_need_choose_sticker_before_start_camera", false)
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        task.findViewById<View>(R.id.new_photo).performClick()
        AppFlow.allowAsked(task)
        val camera = shadowOf(task).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The device's camera writes its JPEG into the file the card shared with it.
        writeShared(task, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!, blankJpeg(64, 48))
        shadowOf(task).receiveResult(camera.intent, Activity.RESULT_OK, null)
        AppFlow.gallery(task, 1)
    }

    @Test
    fun audioPickedOnTheDeviceIsAttachedAtTheServer() {
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        // The device's files: a recording the user picks in the system's picker.
        val recording = Uri.parse("content://com.android.providers.media.documents/document/interview.m4a")
        val bytes = ByteArray(2048) { (it % 251).toByte() }
        shadowOf(task.contentResolver).registerInputStreamSupplier(recording) { java.io.ByteArrayInputStream(bytes) }

        chooseAttachment(task, R.string.add_audio_from_gallery)
        val picker = shadowOf(task).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val pick = picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("audio/*", pick.type)
        shadowOf(task).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(recording))
        assertEquals(1, AppFlow.gallery(task, 1).adapter.count)

        send(task)
        AppFlow.idleUntil(15_000, "the recording at the server") { serverMedia("sounds").length() == 1 }
        val sound = serverMedia("sounds").getJSONObject(0)
        assertEquals("m4a", sound.getString("extension"))
        assertTrue(sound.getString("name"), sound.getString("name").endsWith("interview.m4a"))
        assertTrue(bytes.contentEquals(java.net.URL(server.baseUrl().trimEnd('/') + sound.getString("link")).readBytes()))
    }

    @Test
    fun aPickedFileOfTheAppsOwnStorageIsNotAttached() {
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        // The user picks two photos in a gallery app: one of the device's, and one that app names by a path into
        // this app's own files.
        val photo = Uri.parse("content://com.android.providers.media.documents/document/pump.jpg")
        shadowOf(task.contentResolver).registerInputStreamSupplier(photo) { java.io.ByteArrayInputStream(blankJpeg(64, 48)) }
        val own = java.io.File(task.filesDir, "own.jpg").apply { writeBytes(blankJpeg(64, 48)) }
        chooseAttachment(task, R.string.add_photo_from_gallery)
        val picker = shadowOf(task).nextStartedActivityForResult
        val picked = android.content.ClipData.newRawUri(null, photo).apply { addItem(android.content.ClipData.Item(Uri.fromFile(own))) }
        shadowOf(task).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        val gallery = task.findViewById<GridView>(R.id.gallery_grid_view)
        AppFlow.idleUntil(what = "the picked photos handled") { gallery.adapter != null && gallery.adapter.count > 0 }
        assertEquals(listOf(true), (gallery.adapter as MediaAdapter).items.map { it.name.endsWith("pump.jpg") })
    }

    @Test
    fun videoRecordedFromTheCardIsAttachedAtTheServer() {
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        // The settings chose high quality video (SettingsViewModel.setVideoQuality).
        ru.gs.sscclient.MyApp.getGeneralPreference().edit().putString("new_capture_video", "1").commit()
        // The user backs out of the device's video recorder: nothing joins the gallery.
        chooseAttachment(task, R.string.make_video)
        val cancelled = shadowOf(task).nextStartedActivityForResult
        shadowOf(task).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, task.findViewById<GridView>(R.id.gallery_grid_view).adapter.count)

        chooseAttachment(task, R.string.make_video)
        val recorder = shadowOf(task).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.intent.action)
        assertEquals(1, recorder.intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, -1))
        // The device's recorder writes the clip into the file the card shared with it (the provider's external cache).
        val clip = ByteArray(4096) { (it % 253).toByte() }
        val shared = recorder.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("ru.gs.sscclient.fileprovider", shared.authority)
        writeShared(task, shared, clip)
        shadowOf(task).receiveResult(recorder.intent, Activity.RESULT_OK, null)
        assertEquals(1, AppFlow.gallery(task, 1).adapter.count)

        send(task)
        AppFlow.idleUntil(15_000, "the video at the server") { serverMedia("video").length() == 1 }
        val video = serverMedia("video").getJSONObject(0)
        assertEquals("mp4", video.getString("extension"))
        assertTrue(clip.contentEquals(java.net.URL(server.baseUrl().trimEnd('/') + video.getString("link")).readBytes()))
        // Opened again (as the list opens it), the task shows the video once: the server's copy.
        task.finish()
        val reopened = Robolectric.buildActivity(TaskActivity::class.java, task.intent).setup().get()
        AppFlow.idleUntil(what = "the task card loaded") { reopened.findViewById<View>(R.id.progress).visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val again = reopened.findViewById<GridView>(R.id.gallery_grid_view)
        assertEquals(1, again.adapter.count)
        assertEquals(video.getInt("id"), (again.adapter.getItem(0) as ru.gs.sscclient.mngrs.task.media.MediaItem).fileId)
    }

    @Test
    fun photosPlaceOpensOnTheMapWithItsAddressAndIsShared() {
        val photoPlace = LatLng(55.7930, 49.1250)
        DeviceGeocoder.addresses[photoPlace] = "14 Bauman street, Kazan"
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        takePhoto(task, photoPlace.latitude, photoPlace.longitude)
        val gallery = AppFlow.gallery(task, 1)
        // Later the user stands at the task's point (seed.json), 333 m from where the photo was taken.
        fix(55.7905, 49.1221)

        // The attachment's page: its map shows where the photo was attached; a tap on that map opens the full map.
        val page = openAttachmentPage(task, gallery)
        assertEquals(2, (page.parent as ViewPager).currentItem)
        assertEquals("55.793 49.125", page.findViewById<TextView>(R.id.coordinates_tv).text.toString())
        assertEquals("gps", page.findViewById<TextView>(R.id.location_provider_tv).text.toString())
        val pageMapView = page.findViewById<View>(R.id.map_view)
        val pageMap = MapsRenderer.maps().last { isInside(it.view(), pageMapView) }
        AppFlow.idleUntil(what = "the photo's marker on the page's map") { pageMap.markers().any { it.position == photoPlace } }
        pageMap.tap(photoPlace)

        val map = AppFlow.startNext(task, MapActivity::class.java)
        val full = MapsRenderer.lastMap()
        AppFlow.idleUntil(what = "the marker on the full map") { full.markers().isNotEmpty() }
        val marker = full.markers().single()
        assertEquals(photoPlace, marker.position)
        assertEquals("14 Bauman street, Kazan", marker.title)
        assertEquals(photoPlace, full.camera().target)
        val photoName = (gallery.adapter.getItem(0) as ru.gs.sscclient.mngrs.task.media.MediaItem).name
        assertEquals(photoName, map.findViewById<TextView>(R.id.title_tv).text.toString())
        AppFlow.idleUntil(what = "the distance to the user") { map.findViewById<TextView>(R.id.distance_tv).text.isNotEmpty() }
        assertEquals("333 m", map.findViewById<TextView>(R.id.distance_tv).text.toString())
        // "My location" shows the user's place; the title bar's button brings the photo's place back.
        map.findViewById<View>(R.id.myLocationBtn).performClick()
        AppFlow.idleUntil(what = "the map at the user") { full.camera().target == LatLng(55.7905, 49.1221) }
        map.findViewById<View>(R.id.navigation).performClick()
        assertEquals(photoPlace, full.camera().target)

        // Share: the address with its maps link, then the coordinates.
        assertEquals("14 Bauman street, Kazan\nhttps://www.google.com/maps/search/?api=1&query=14+Bauman+street,+Kazan", share(map, 0))
        assertEquals("Coordinates \nLatitude: 55.793\nLongitude: 49.125", share(map, 1))
    }

    /** A photo taken where the device's geocoder knows no address still opens on the full map, its marker untitled. */
    @Test
    fun photosPlaceWithNoKnownAddressOpensOnTheMap() {
        val photoPlace = LatLng(55.7930, 49.1250)
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 101)
        takePhoto(task, photoPlace.latitude, photoPlace.longitude)
        val gallery = AppFlow.gallery(task, 1)
        val page = openAttachmentPage(task, gallery)
        val pageMap = MapsRenderer.maps().last { isInside(it.view(), page.findViewById(R.id.map_view)) }
        AppFlow.idleUntil(what = "the photo's marker on the page's map") { pageMap.markers().any { it.position == photoPlace } }
        pageMap.tap(photoPlace)

        AppFlow.startNext(task, MapActivity::class.java)
        val full = MapsRenderer.lastMap()
        AppFlow.idleUntil(what = "the marker on the full map") { full.markers().isNotEmpty() }
        assertEquals(photoPlace, full.markers().single().position)
        assertEquals("", full.markers().single().title)
    }

    /**
     * A long press selects the gallery's first photo; "information" in the action mode's overflow menu opens the file's
     * details, and its attachment tab the page shown.
     */
    private fun openAttachmentPage(task: TaskActivity, gallery: GridView): View {
        layOut(gallery)
        gallery.getChildAt(0).findViewById<View>(R.id.image).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        layOut(task.window.decorView)
        AppFlow.clickOverflowItem(task, R.id.information)
        val window = (task.supportFragmentManager.findFragmentByTag("dialog") as FileInfoDialogFragment).dialog!!.window!!.decorView
        layOut(window)
        val tabs = window.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == task.getString(R.string.attachment_file_info) }.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        layOut(window)
        val pager = window.findViewById<ViewPager>(R.id.viewPager)
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.currentItem * it.width }
    }

    /**
     * From the viewer of the task's photo, its camera button takes a new photo against it (PatternCameraActivity);
     * the editor's compare item opens the comparison of the saved photo with that pattern, and the server rates it.
     */
    @Test
    fun photoTakenAgainstAPatternIsComparedWithItFromTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val task = AppFlow.openTask(AppFlow.signIn(server, "admin", "admin"), 102)
        val gallery = AppFlow.gallery(task, 2)
        val pattern = (gallery.adapter as MediaAdapter).items.first { it.name == "lamp_before.jpg" }
        gallery.adapter.getView((gallery.adapter as MediaAdapter).items.indexOf(pattern), null, gallery).findViewById<View>(R.id.image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The viewer shows the photo; its camera button shoots the same view again, with the sticker chosen first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_open_camera_with_preview).performClick()
        val stickers = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        stickers.performItemClick(stickers.adapter.getView(0, null, stickers), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.allowAsked(task)

        val camera = AppFlow.startNext(task, PatternCameraActivity::class.java)
        assertEquals(pattern.path, camera.intent.getParcelableExtra<Uri>(PatternCameraActivity.PATTERN_FILEPATH)!!.path)
        val saved = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!
        AppFlow.allowAsked(camera)
        val view = findView(camera.window.decorView, CameraView::class.java)!!
        // This camera previews through OpenGL. Robolectric has no EGL, so the test plays the device's GL thread: once it
        // has its surface, that thread calls the view's renderer (GLSurfaceView keeps it in mRenderer).
        val renderer = ReflectionHelpers.getField<GLSurfaceView.Renderer>(findView(view, GLSurfaceView::class.java)!!, "mRenderer")
        val gl = java.lang.reflect.Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
        renderer.onSurfaceCreated(gl, null)
        renderer.onSurfaceChanged(gl, 640, 480)
        await { view.isOpened }
        ShadowChoreographer.setPaused(true)
        fix(55.7961, 49.1064)
        shadowOf(Looper.getMainLooper()).idle()
        camera.findViewById<View>(ru.gs.cameralibrary.R.id.make_photo).performClick()
        await { (camera.supportFragmentManager.findFragmentById(ru.gs.cameralibrary.R.id.container) as? PhotoEditorFragment)?.view?.isShown == true }
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        layOut(camera.window.decorView)
        AppFlow.clickOverflowItem(camera, EditorR.id.compare_pattern_item_menu)

        // The editor saves the photo, and the app opens the comparison of it with its pattern.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(ComparisonActivity::class.java.name, started.component?.className)
        assertEquals(saved, started.getStringExtra("MEDIA_ITEM_PATH"))
        assertEquals(pattern.path, started.getStringExtra("FORESHORTENING_MEDIA_ITEM_PATH "))
        assertTrue(java.io.File(saved).length() > 0)
        val comparison = Robolectric.buildActivity(ComparisonActivity::class.java, started).setup().get()
        val rating = comparison.findViewById<TextView>(R.id.probability_tv)
        AppFlow.idleUntil(what = "the server's rating") { rating.visibility == View.VISIBLE }
        assertEquals(View.GONE, comparison.findViewById<View>(R.id.compare_foreshortening_pb).visibility)
        // The camera's plain green frame is far from the lamp on its dark blue ground: about 57 %, under the account's 80 %.
        val percent = Regex("""(\d+)[.,](\d\d)%""").matchEntire(rating.text)!!.destructured.let { (a, b) -> "$a.$b".toDouble() }
        assertEquals(57.0, percent, 2.0)
        val bad = ResourcesCompat.getDrawable(comparison.resources, R.drawable.bad_result_background, comparison.theme)
        assertEquals(shadowOf(bad).createdFromResId, shadowOf(rating.background).createdFromResId)
    }

    /** Taps the map's share button and the choice at [which]; returns the text of the ACTION_SEND that is chosen from. */
    private fun share(map: MapActivity, which: Int): String {
        map.findViewById<View>(R.id.shareBtn).performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(choices.adapter.getView(which, null, choices), which, choices.adapter.getItemId(which))
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * The gallery's camera button: the task type's default sticker is chosen, the app's stock camera takes a photo
     * with a GPS fix at [latitude], [longitude], and its result is handed back to the card. Returns the sticker's title.
     */
    private fun takePhoto(task: TaskActivity, latitude: Double, longitude: Double, ready: (StockCameraActivity) -> Unit = {},
                          edit: (StockCameraActivity) -> Unit = {}): String {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        task.findViewById<View>(R.id.new_photo).performClick()
        // The task type has stickers: the default one is chosen before the camera starts.
        val stickers = ShadowDialog.getLatestDialog() as AlertDialog
        val sticker = findView(stickers.listView.adapter.getView(0, null, stickers.listView), TextView::class.java)!!.text.toString()
        stickers.listView.performItemClick(stickers.listView.adapter.getView(0, null, stickers.listView), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.allowAsked(task)

        val request = shadowOf(task).peekNextStartedActivityForResult()
        assertNotNull("the camera is started", request)
        val camera = AppFlow.startNext(task, StockCameraActivity::class.java)
        // The camera asks for the camera and the storage; the user allows.
        AppFlow.allowAsked(camera)
        val view = camera.findViewById<CameraView>(ru.gs.cameralibrary.R.id.camera_view)
        val surface = findView(view, SurfaceView::class.java)!!
        for (callback in shadowOf(surface).fakeSurfaceHolder.callbacks) {
            callback.surfaceCreated(surface.holder)
            callback.surfaceChanged(surface.holder, 0, 640, 480)
        }
        await { view.isOpened }
        ready(camera)
        // The fix's animated indicator must not move the clock past the fix's life while the camera works.
        ShadowChoreographer.setPaused(true)
        fix(latitude, longitude)
        shadowOf(Looper.getMainLooper()).idle()
        camera.findViewById<View>(ru.gs.cameralibrary.R.id.make_photo).performClick()
        // The photo opens in the editor (the account's camera settings have it); [edit] works there, "done" saves it.
        await { (camera.supportFragmentManager.findFragmentById(ru.gs.cameralibrary.R.id.container) as? PhotoEditorFragment)?.view?.isShown == true }
        ShadowChoreographer.setPaused(false)
        // A frame asked for while frames were held keeps its sync barrier on the main queue, which holds back every
        // message behind it until that frame is drawn: the clock moves one.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        edit(camera)
        camera.findViewById<View>(EditorR.id.fab_done).performClick()
        await { camera.isFinishing }

        shadowOf(task).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        return sticker
    }

    /** The gallery's "add" button and the entry titled [title] in its menu. */
    private fun chooseAttachment(task: TaskActivity, title: Int) {
        task.findViewById<View>(R.id.from_gallery).performClick()
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = (0 until items.adapter.count).first {
            findView(items.adapter.getView(it, null, items), TextView::class.java)?.text == task.getString(title)
        }
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))
    }

    /** Saves the card: it hands the task to the upload service, which sends it with its media. */
    private fun send(task: TaskActivity) {
        val upload = AppFlow.uploadService()
        findView(task.findViewById(R.id.toolbar), ActionMenuItemView::class.java)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.runUpload(upload)
    }

    /** A device app (camera, recorder) writes [bytes] into the file the card shared with it (the provider's external cache). */
    private fun writeShared(task: TaskActivity, shared: Uri, bytes: ByteArray) =
        java.io.File(task.externalCacheDir, shared.path!!.removePrefix("/external_cache/")).writeBytes(bytes)

    private fun serverMedia(kind: String) = JSONObject(AppFlow.serverGet(server, "news/101/$kind")).getJSONArray(kind)

    /** The device's location manager gets a fix (GPS unless told) at [latitude], [longitude]. */
    private fun fix(latitude: Double, longitude: Double, error: Float = 4f, provider: String = LocationManager.GPS_PROVIDER) {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(Location(provider).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = error
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    private fun isInside(view: View, parent: View): Boolean {
        var v: View? = view
        while (v != null) { if (v === parent) return true; v = v.parent as? View }
        return false
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The camera works on its own threads; the clock moves a little each turn. */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
            Thread.sleep(10)
        }
    }

    private fun <T : View> findView(root: View, cls: Class<T>, match: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && match(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), cls, match)?.let { return it }
        return null
    }
}

/** The device's geocoder: it knows the addresses a test gives it, by their point. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        val addresses = mutableMapOf<LatLng, String>()

        @JvmStatic
        @Implementation
        fun isPresent(): Boolean = true
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        addresses.filterKeys { Math.abs(it.latitude - latitude) < 1e-6 && Math.abs(it.longitude - longitude) < 1e-6 }
            .map { (point, line) -> Address(Locale.getDefault()).apply { setAddressLine(0, line); this.latitude = point.latitude; this.longitude = point.longitude } }
            .take(maxResults)
}

/** A JPEG of a blank [width] x [height] frame, as a device camera saves it. */
private fun blankJpeg(width: Int, height: Int): ByteArray = java.io.ByteArrayOutputStream().also {
    android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
}.toByteArray()

/** The device camera whose shutter gives a JPEG of the picture size the app asked for. */
@Implements(Camera::class)
class SizedJpegCamera : StockCameraActivityTest.JpegCamera() {
    @field:RealObject
    private lateinit var real: Camera

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, postview: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        val size = parameters.pictureSize
        shutter?.onShutter()
        jpeg?.onPictureTaken(blankJpeg(size.width, size.height), real)
    }
}

/** The device's Google Play services location: its last fix is the one the device's GPS last gave. */
@Implements(FusedLocationProviderClient::class)
class DeviceFusedLocation {
    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult(
        RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
}
