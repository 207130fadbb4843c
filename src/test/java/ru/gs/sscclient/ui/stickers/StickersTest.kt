/*
 * Robolectric tests of adding and removing a photo's sticker on task 102 as the admin user,
 * checked at the StubServer. A photo is picked in the gallery by a long click on its cell, and the
 * task's overflow menu then starts the sticker action. For adding, StickersActivity is started for
 * a result: its list is filtered by the search view, and the result is handed back to the task by
 * hand. For removing, a confirmation dialog is answered instead. In both cases the toolbar's first
 * action item saves the card, AppFlow.runUpload runs the upload, and the server's photo list is
 * polled until it shows the change.
 */
package ru.gs.sscclient.ui.stickers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.MediaAdapter
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer

/**
 * A sticker of the task's type, chosen on the sticker screen for a photo of the task's
 * gallery, is put on that photo at the server.
 */
@RunWith(RobolectricTestRunner::class)
class StickersTest {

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
    fun stickerOfTheTaskTypePutOnATaskPhotoReachesTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 102)
        val gallery = AppFlow.gallery(task, 2)
        // The photo's position in the adapter is looked up by its file name. indexOfFirst gives -1
        // if the name is missing, and the cell lookup would then fail.
        val photo = (gallery.adapter as MediaAdapter).items.indexOfFirst { it.name == "lamp_before.jpg" }
        cell(gallery, photo).findViewById<View>(R.id.image).performLongClick()
        // Idling runs the work the long click posts before the overflow item is chosen.
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.clickOverflowItem(task, R.id.add_sticker)

        // The request intent is only peeked, not taken, so startNext can still find the started
        // activity. The intent is kept to return the result to the task later.
        val request = shadowOf(task).peekNextStartedActivityForResult()
        val stickers = AppFlow.startNext(task, StickersActivity::class.java)
        val list = stickers.findViewById<RecyclerView>(R.id.recyclerview)
        // Robolectric does not lay out the RecyclerView by itself, and childCount counts only
        // laid-out rows. So layOut runs on every check, and two rows are expected.
        AppFlow.idleUntil(what = "the stickers of the task's type") { layOut(list); list.childCount == 2 }
        // Type 2 has "After"; "Before" is for all types.
        assertEquals(listOf("After", "Before"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        // A search that matches no sticker leaves the list empty and says so; the user searches again.
        val search = stickers.findViewById<SearchView>(R.id.search_view)
        // A false second argument only changes the query text without submitting it; the filtering
        // is expected to follow the text as it is typed.
        search.setQuery("Broken", false)
        AppFlow.idleUntil(what = "no sticker for the search") { stickers.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        search.setQuery("aft", false)
        // The expectation is that "aft" keeps exactly one row, the "After" sticker.
        AppFlow.idleUntil(what = "the sticker found") { layOut(list); list.visibility == View.VISIBLE && list.childCount == 1 }
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A click on a sticker row finishes the sticker screen with its result.
        assertTrue(stickers.isFinishing)
        // Robolectric does not deliver the result by itself, so the sticker screen's result code
        // and intent are passed to the task under the kept request intent.
        shadowOf(task).receiveResult(request.intent, shadowOf(stickers).resultCode, shadowOf(stickers).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The photo shows its sticker; saving the card puts it on the photo at the server.
        val label = cell(gallery, photo).findViewById<TextView>(R.id.sticker)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("After", label.text.toString())
        val upload = AppFlow.uploadService()
        // The first action item in the toolbar is taken as the save button.
        findView(task.findViewById(R.id.toolbar)) { it is ActionMenuItemView }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.runUpload(upload)
        AppFlow.idleUntil(what = "the sticker at the server") {
            // The server is asked again on each check until the photo named lamp_before.jpg has a
            // sticker titled "After".
            val photos = JSONObject(AppFlow.serverGet(server, "news/102/photos")).getJSONArray("photos")
            (0 until photos.length()).map { photos.getJSONObject(it) }
                .any { it.getString("name") == "lamp_before.jpg" && it.optJSONObject("sticker")?.optString("title") == "After" }
        }
    }

    @Test
    fun stickerDetachedFromATaskPhotoIsGoneAtTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 102)
        val gallery = AppFlow.gallery(task, 2)
        val photo = (gallery.adapter as MediaAdapter).items.indexOfFirst { it.name == "lamp_after.jpg" }
        // lamp_after.jpg starts out with the "After" sticker, so removing it has something to act
        // on.
        assertEquals("After", cell(gallery, photo).findViewById<TextView>(R.id.sticker).text.toString())
        cell(gallery, photo).findViewById<View>(R.id.image).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.clickOverflowItem(task, R.id.delete_sticker)
        // The delete action asks for confirmation; the positive button removes the sticker
        // locally, and its label becomes GONE.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, cell(gallery, photo).findViewById<View>(R.id.sticker).visibility)

        val upload = AppFlow.uploadService()
        findView(task.findViewById(R.id.toolbar)) { it is ActionMenuItemView }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.runUpload(upload)
        AppFlow.idleUntil(what = "the photo without its sticker at the server") {
            val photos = JSONObject(AppFlow.serverGet(server, "news/102/photos")).getJSONArray("photos")
            (0 until photos.length()).map { photos.getJSONObject(it) }.first { it.getString("name") == "lamp_after.jpg" }.isNull("sticker")
        }
    }

    /**
     * Passing null as convertView makes the adapter build a fresh cell for the position.
     */
    private fun cell(gallery: GridView, position: Int): View = gallery.adapter.getView(position, null, gallery)

    /**
     * Measures at exactly 1080 by 1800 and lays out at that size, so the RecyclerView creates its
     * rows. The idle then runs the work that layout posts.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1800)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search in pre-order, starting with root itself. It returns the first view that
     * matches, or null.
     */
    private fun findView(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
        return null
    }
}
