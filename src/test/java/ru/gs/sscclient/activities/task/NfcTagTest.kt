/*
 * Turns NFC on in the Robolectric environment, signs in, and starts NfcReaderActivity from the NFC
 * entry in task 101's add menu. A tag is fed to the reader through its foreground-dispatch intent,
 * and the result is returned to the task. The saved reading then opens in the gallery's viewer,
 * whose button starts NfcCompareActivity; that screen is shown a mismatched serial and then the
 * matching one before it attaches. Saving the card and running the upload service puts both
 * readings on the stub server, where they are read back as files of news 101. Results are handed
 * back explicitly with receiveResult, because Robolectric does not deliver them by itself.
 */
package ru.gs.sscclient.activities.task

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import com.draralor.nfcworker.nfcreader.ndef.TagSerial
import com.draralor.nfcworker.nfcreader.ui.NfcCompareActivity
import com.draralor.nfcworker.nfcreader.ui.NfcReaderActivity
import com.draralor.nfcworker.nfcreader.ui.NfcReaderActivityTest
import com.draralor.nfcworker.nfcreader.utils.GsonNfcResultUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer

/**
 * An NFC tag read into a task from the card's gallery ("NFC tag" in its add menu, offered as the
 * server's configuration asks), then compared with a tag at hand from the gallery's viewer; both readings end
 * as files of the task at the server.
 */
@RunWith(RobolectricTestRunner::class)
class NfcTagTest {

    /**
     * Created anew for every test in setUp.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the signed-in account, so it does not carry over into the next test.
        AppAccount.resetSingleton()
    }

    @Test
    fun tagReadFromTheGalleryIsAttachedToTheTaskAtTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // A phone with NFC switched on; the app holds its NFC permission.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true)
        // Hardware, system feature and permission are all set before sign-in, so every screen
        // opened afterwards sees a device with NFC.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(app).grantPermissions(Manifest.permission.NFC)
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 101)

        task.findViewById<View>(R.id.from_gallery).performClick()
        // The add button shows its choices as an AlertDialog list, which is the latest dialog.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        val items = menu.listView
        // Each row is matched by the text of its first TextView. first throws, failing the test,
        // when no row carries the NFC tag title.
        val position = (0 until items.adapter.count).first {
            findView(items.adapter.getView(it, null, items), TextView::class.java)?.text == task.getString(R.string.title_nfc_tag)
        }
        // Passing the row's view, position and id runs the dialog's item listener as a tap would.
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))

        // Takes the reader's request off the task's queue. Its intent is passed back to
        // receiveResult, which uses it to match the result to the request.
        val request = shadowOf(task).nextStartedActivityForResult
        assertEquals(NfcReaderActivity::class.java.name, request.intent.component?.className)
        // setup brings the reader to the resumed state. present requires this, because only a
        // resumed reader is enabled for foreground dispatch.
        val controller = Robolectric.buildActivity(NfcReaderActivity::class.java, request.intent).setup()
        val reader = controller.get()
        present(controller, byteArrayOf(0x04, 0x5E, 0x13, 0x22))
        val results = reader.findViewById<TextView>(com.draralor.nfcworker.R.id.resultsTv)
        // The reader shows a fixed first line, followed by the serial as hex bytes separated by
        // colons, one pair per byte of the array.
        assertEquals("Прочитана NFC-метка\n04:5E:13:22", results.text.toString())
        reader.findViewById<View>(com.draralor.nfcworker.R.id.attachBtn).performClick()
        // The attach button sets the reader's result and finishes it.
        assertTrue(reader.isFinishing)
        // The reader's result code and intent reach the task as they would when the system returns
        // to it.
        shadowOf(task).receiveResult(request.intent, shadowOf(reader).resultCode, shadowOf(reader).resultIntent)

        val gallery = task.findViewById<GridView>(R.id.gallery_grid_view)
        // The reading joins the gallery asynchronously, so the test waits until the adapter holds
        // one item.
        AppFlow.idleUntil(what = "the tag in the gallery") { gallery.adapter.count == 1 }

        // Tapped in the gallery, the tag opens in the viewer, whose button compares a tag at hand with it.
        findView(gallery.adapter.getView(0, null, gallery), android.widget.ImageView::class.java) { it.id == R.id.image }!!.performClick()
        // A tap on the cell's image opens the viewer as a dialog.
        val viewer = ShadowDialog.getLatestDialog()
        viewer.findViewById<View>(R.id.btn_open_camera_with_preview).performClick()
        // The compare screen is started for a result from the task activity, not from the viewer
        // dialog.
        val compareRequest = shadowOf(task).nextStartedActivityForResult
        assertEquals(NfcCompareActivity::class.java.name, compareRequest.intent.component?.className)
        val compareController = Robolectric.buildActivity(NfcCompareActivity::class.java, compareRequest.intent).setup()
        val compare = compareController.get()
        val compared = compare.findViewById<TextView>(com.draralor.nfcworker.R.id.resultsTv)
        // A different tag held to the phone is told apart from the saved one.
        present(compareController, byteArrayOf(0x04, 0x5E, 0x13, 0x23))
        // A different serial adds a third line saying the tag does not match, and that line names
        // the serial saved by the first reading.
        assertEquals("Прочитана NFC-метка\n04:5E:13:23\nМетка не совпадает с сохранённой (04:5E:13:22)", compared.text.toString())
        // Presented again to the same screen, the matching serial replaces the whole text rather
        // than adding to it.
        present(compareController, byteArrayOf(0x04, 0x5E, 0x13, 0x22))
        assertEquals("Прочитана NFC-метка\n04:5E:13:22\nМетка совпадает с сохранённой", compared.text.toString())
        compare.findViewById<View>(com.draralor.nfcworker.R.id.attachBtn).performClick()
        shadowOf(task).receiveResult(compareRequest.intent, shadowOf(compare).resultCode, shadowOf(compare).resultIntent)
        // The compare screen's attach adds a second item to the gallery; it does not replace the
        // first.
        AppFlow.idleUntil(what = "the second reading in the gallery") { gallery.adapter.count == 2 }

        // The upload service is obtained before the save click and run after it, so the task the
        // click hands over is sent within the test.
        val upload = AppFlow.uploadService()
        clickSend(task)
        AppFlow.runUpload(upload)
        // Keeps fetching the task's file list until both readings are listed.
        AppFlow.idleUntil(what = "both readings at the server") { org.json.JSONObject(AppFlow.serverGet(server, "news/101/files")).getJSONArray("files").length() == 2 }
        val files = org.json.JSONObject(AppFlow.serverGet(server, "news/101/files")).getJSONArray("files")
        for (i in 0 until 2) {
            val file = files.getJSONObject(i)
            assertTrue(file.getString("name"), file.getString("name").endsWith(".nfctag"))
            // trimEnd drops a trailing slash from the base URL before the file's link is appended.
            val stored = java.net.URL(server.baseUrl().trimEnd('/') + file.getString("link")).readText()
            // Both stored readings hold the first serial as their first NFC entry. The compare
            // screen attached the matching serial, which was the last one it was shown.
            assertEquals(TagSerial(byteArrayOf(0x04, 0x5E, 0x13, 0x22)),
                GsonNfcResultUtils.fromJson(GsonNfcResultUtils.gson, stored).nfc.first())
        }
    }

    // ---- the user's way through the screens ----

    /**
     * Holds an NfcA tag with [serial] (one NDEF text record) to the phone while the reader of [controller] is in
     * front: the system fills the reader's foreground-dispatch intent with the tag and hands it to the reader.
     */
    private fun present(controller: ActivityController<out Activity>, serial: ByteArray) {
        // The shadow adapter records which activity enabled foreground dispatch and the
        // PendingIntent that activity gave it.
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()))
        // Fails unless the controller's activity is the one currently enabled for dispatch.
        assertEquals(controller.get(), nfc.enabledActivity)
        // The PendingIntent's intent is copied, so fillIn below does not change the intent the
        // adapter keeps.
        val dispatch = Intent(shadowOf(nfc.intent).savedIntent)
        assertEquals(controller.get().javaClass.name, dispatch.component?.className)
        // fillIn merges the tag intent's extras. FILL_IN_ACTION also lets the tag intent's action
        // replace the dispatch intent's action.
        dispatch.fillIn(NfcReaderActivityTest.tagIntent(serial, "en", "Cabinet 12"), Intent.FILL_IN_ACTION)
        // The filled intent reaches the activity through its new-intent path, as a tag dispatched
        // by the system would.
        controller.newIntent(dispatch)
    }

    private fun clickSend(task: TaskActivity) {
        // The toolbar's first ActionMenuItemView is the save action. The main looper is idled so
        // the work posted by the click runs.
        findView(task.findViewById(R.id.toolbar), ActionMenuItemView::class.java)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first, pre-order search for the first view of cls that passes match. isInstance is
     * checked before the cast, so the cast cannot fail.
     */
    private fun <T : View> findView(root: View, cls: Class<T>, match: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && match(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), cls, match)?.let { return it }
        return null
    }
}
