/*
 * Drives one object's card end to end against the test server: files and a photo are attached
 * while editing, then sent, and the card is reopened to view a file and delete the photo. Picker
 * and camera results are fed back through the activity shadow's receiveResult. Page taps go
 * through ObjectCard.tapInPage, just as the page's script would post them. serverFiles reads the
 * server's state directly over HTTP. Each step waits with settledPage or idleUntil before the
 * next, because the card renders again after every change.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.cameralibrary.stockcamera.StockCameraActivity
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.openRow
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.openServiceObjects
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.currentFragment
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.webView
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.page
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.settledPage
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.tapInPage
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard.findText
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount

/**
 * Files and photos: files picked from the device's storage and a camera photo are attached
 * to an object on its card, one is taken off again, and sending uploads the rest to the server's
 * cache and names them on the object; the card then lists them from the server and opens one,
 * and a photo deleted there leaves the server too.
 */
@RunWith(RobolectricTestRunner::class)
class ObjectFilesTest {

    /**
     * Each test instance gets a new server; tearDown stops it and clears the AppAccount singleton
     * so the next test signs in afresh.
     */
    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun filesAndPhotoAttachedOnTheCardReachTheServerAndAreListed() {
        val card = openObject("Transformer")
        // Editing is switched on before any addFile or addPhoto message, and the page is allowed
        // to settle so the later taps reach the rerendered page.
        card.findViewById<View>(R.id.edit_object).performClick()
        idle()
        settledPage(card)

        // The user backs out of the picker: nothing is attached, nothing to send.
        tapInPage(card, """{"method":"buttonPressed","name":"addFile"}""")
        // pickerIntent also pops the chooser from the started-for-result queue, so each addFile
        // tap must be matched by exactly one pickerIntent call, whether the result is cancelled or
        // not.
        shadowOf(card).receiveResult(pickerIntent(card), Activity.RESULT_CANCELED, null)
        idle()
        card.findViewById<View>(R.id.apply).performClick()
        idle()
        // With nothing attached, apply shows the no_changes text instead of sending; the search
        // covers every view in the window.
        assertNotNull(findText(card.window.decorView, card.getString(R.string.no_changes)))

        // Each pick waits for its file name on the settled page before the next one starts, so a
        // second picker result is never fed while the first file is still being added.
        pick(card, "content://docs.example/documents/meter.jpg", byteArrayOf(-1, -40, -1, -32, 1, 2, 3))
        idleUntil("the picked image on the page") { settledPage(card).contains("meter.jpg") }
        pick(card, "content://docs.example/documents/draft.txt", "not this one".toByteArray())
        idleUntil("the picked text on the page") { settledPage(card).contains("draft.txt") }

        // A photo from the app's camera, once the user allows it, which writes the shot where it
        // was told to.
        tapInPage(card, """{"method":"buttonPressed","name":"addPhoto"}""")
        // The addPhoto tap asks only for the CAMERA permission; the camera activity is started
        // only after allowAsked grants it.
        val asked = shadowOf(card).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        AppFlow.allowAsked(card)
        val camera = shadowOf(card).nextStartedActivityForResult.intent
        assertEquals(StockCameraActivity::class.java.name, camera.component!!.className)
        val shot = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera activity never runs, so the test writes the shot's bytes to the file that
        // EXTRA_OUTPUT names before returning RESULT_OK with that Uri.
        File(shot.path!!).writeBytes(byteArrayOf(-1, -40, -1, -32, 9, 9, 9))
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, Intent().setData(shot))
        idleUntil("the photo on the page") { settledPage(card).contains(shot.lastPathSegment!!) }

        // The text was the wrong file: its delete button on the page takes it off again.
        val draft = Regex("""url: '([^']*draft\.txt)'""").find(page(card))!!.groupValues[1]
        tapInPage(card, """{"method":"deleteFile","id":null,"url":"$draft"}""")
        idleUntil("the text gone from the page") { settledPage(card).let { !it.contains("draft.txt") && it.contains("meter.jpg") } }

        card.findViewById<View>(R.id.apply).performClick()
        // Polls the server until exactly two files are listed, which also shows that the deleted
        // text was never uploaded.
        idleUntil("the files at the server") { serverFiles(11, 2).size == 2 }
        // The entry whose type id is 3 is taken as the photo and the other as the picked file;
        // single() fails unless each side has exactly one entry.
        val (photo, file) = serverFiles(11, 2).partition { it.getJSONObject("type").getInt("id") == 3 }.let { it.first.single() to it.second.single() }
        assertEquals(shot.lastPathSegment, photo.getString("fileName"))
        // Only the end of the name is checked, so the stored name may carry a prefix.
        assertTrue(file.getString("fileName").endsWith("meter.jpg"))

        // Sent, the card opens again on the object and lists its files as the server now has them.
        idleUntil("the card closed") { card.isFinishing }
        // After sending, the card finishes and starts a new card on the same object; startNext
        // takes that activity from the card's started queue.
        val reopened = AppFlow.startNext(card, ServiceObjectDetailsActivity::class.java)
        // The reopened card is matched against the urls from serverFiles, which shows that its
        // list comes from the server and not from the local picks.
        idleUntil("the server's files on the page") { reopened.isLoaded() && settledPage(reopened).contains(photo.getString("url")) }
        assertTrue(page(reopened).contains(file.getString("url")))

        // Tapping the file on the page fetches it and hands it to a viewer.
        val shown = Regex("""\{\s*objectId: ${file.getLong("objectId")},\s*url: '([^']*)',\s*urlAbsolute: '([^']*)',\s*fileName: '([^']*)',\s*typeId: (\d+)""")
            .find(page(reopened))!!.groupValues
        // Drains the activities already started, so the next started activity can only be the
        // viewer.
        while (shadowOf(reopened).nextStartedActivity != null) Unit
        tapInPage(reopened, """{"method":"filePressed","id":${file.getLong("objectId")},"name":"${shown[3]}","typeId":${shown[4]},"url":"${shown[1]}","urlAbsolute":"${shown[2]}"}""")
        idleUntil("the file handed to a viewer") { shadowOf(reopened).peekNextStartedActivity() != null }
        val viewer = shadowOf(reopened).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        // The viewer's Uri reads back the bytes that were picked earlier, so the file went to the
        // server and came back intact.
        assertArrayEquals(byteArrayOf(-1, -40, -1, -32, 1, 2, 3), reopened.contentResolver.openInputStream(viewer.data!!)!!.readBytes())

        // A photo already at the server is deleted from the card too.
        reopened.findViewById<View>(R.id.edit_object).performClick()
        idle()
        settledPage(reopened)
        // A deleteFile message with the object's id and the server url removes a file the server
        // already has; the server drops it only after apply.
        tapInPage(reopened, """{"method":"deleteFile","id":${photo.getLong("objectId")},"url":"${photo.getString("url")}"}""")
        idleUntil("the page without the photo") {
            settledPage(reopened).let { !it.contains(photo.getString("url")) && it.contains(file.getString("url")) }
        }
        reopened.findViewById<View>(R.id.apply).performClick()
        idleUntil("the photo gone from the server") { serverFiles(11, 2).size == 1 }
        assertEquals(file.getString("url"), serverFiles(11, 2).single().getString("url"))
    }

    /**
     * True once the card has loaded any HTML into its WebView.
     */
    private fun ServiceObjectDetailsActivity.isLoaded() = shadowOf(webView(this)).lastLoadDataWithBaseURL != null

    /** The system picker returns one document, as a content Uri its provider serves. */
    private fun pick(card: ServiceObjectDetailsActivity, uri: String, bytes: ByteArray) {
        tapInPage(card, """{"method":"buttonPressed","name":"addFile"}""")
        val picker = pickerIntent(card)
        val content = Uri.parse(uri)
        // The content resolver's shadow serves these bytes for the Uri, as a document provider
        // would.
        shadowOf(card.contentResolver).registerInputStream(content, ByteArrayInputStream(bytes))
        shadowOf(card).receiveResult(picker, Activity.RESULT_OK, Intent().setData(content))
        idle()
    }

    private fun pickerIntent(card: ServiceObjectDetailsActivity): Intent {
        // Pops the next activity started for result and checks that it is a chooser wrapping
        // ACTION_GET_CONTENT. The chooser itself is returned because receiveResult must be given
        // the intent that was actually started.
        val started = shadowOf(card).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        val target = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, target.action)
        return started.intent
    }

    // ---- the way there ----

    /** Signed in as worker, the drawer's service objects, the row titled [title] tapped. */
    private fun openObject(title: String): ServiceObjectDetailsActivity = openRow(openServiceObjects(server), title)

    private fun serverFiles(layerId: Long, objectId: Long): List<JSONObject> {
        // Sends a fresh request on every call, carrying the signed-in account's token, so each
        // idleUntil poll sees the server's current file list.
        val request = HttpRequest.newBuilder(URI(server.baseUrl() + "/layers/eis/$layerId/$objectId?token=" + AppAccount.get().token)).GET().build()
        val body = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString()).body()
        val files = JSONObject(body).getJSONArray("files")
        return (0 until files.length()).map { files.getJSONObject(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what, condition = condition)
}
