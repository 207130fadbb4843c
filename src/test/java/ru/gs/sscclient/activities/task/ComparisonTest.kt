package ru.gs.sscclient.activities.task

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.view.menu.ListMenuItemView
import androidx.core.content.res.ResourcesCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.widget.CompareComponentsContainer
import stubserver.StubServer

/**
 * A task photo taken against a reference photo is compared with it; the server rates how alike
 * the two pictures are and the rating shows on the comparison screen.
 */
@RunWith(RobolectricTestRunner::class)
class ComparisonTest {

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
    fun photoComparedWithItsReferenceShowsTheServersRating() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 102)
        val gallery = AppFlow.gallery(task, 2)
        val after = position(gallery, "lamp_after.jpg")
        val before = position(gallery, "lamp_before.jpg")

        // With two photos selected there is nothing to compare: the entry is not offered.
        cell(gallery, after).findViewById<View>(R.id.image).performLongClick()
        cell(gallery, before).findViewById<View>(R.id.image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(actionModeItem(task, R.id.compare_foreshortening))
        dismissPopup(task)
        // Tapping the reference again leaves the new photo alone in the selection.
        cell(gallery, before).findViewById<View>(R.id.image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val compare = actionModeItem(task, R.id.compare_foreshortening)!!
        val list = compare.parent as android.widget.ListView
        val index = list.getPositionForView(compare)
        list.performItemClick(compare, index, list.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()

        val comparison = AppFlow.startNext(task, ComparisonActivity::class.java)
        val rating = comparison.findViewById<TextView>(R.id.probability_tv)
        AppFlow.idleUntil(what = "the server's rating") { rating.visibility == View.VISIBLE }
        assertEquals(View.GONE, comparison.findViewById<View>(R.id.compare_foreshortening_pb).visibility)
        // The lamp moved a little between the shots: alike, not the same, above the account's 80 %.
        val percent = Regex("""(\d+)[.,](\d\d)%""").matchEntire(rating.text)!!.destructured.let { (a, b) -> "$a.$b".toDouble() }
        assertTrue("rating $percent", percent > 80.0 && percent < 100.0)
        val done = ResourcesCompat.getDrawable(comparison.resources, R.drawable.done_background, comparison.theme)
        assertEquals(shadowOf(done).createdFromResId, shadowOf(rating.background).createdFromResId)

        // Both photos are on screen; the modes lay the reference over the new photo or beside it.
        val view = comparison.findViewById<CompareComponentsContainer>(R.id.compare_view)
        assertNotNull(view.getPattern().drawable)
        assertNotNull(view.imageForCompare.imageView.drawable)
        val modes = comparison.findViewById<ViewGroup>(R.id.modes)
        modes.getChildAt(0).performClick()
        assertEquals(CompareComponentsContainer.ShowingType.FULLSCREEN, view.showingType)
        assertEquals(128, view.getPattern().imageAlpha)
        modes.getChildAt(2).performClick()
        assertEquals(CompareComponentsContainer.ShowingType.SPLIT, view.showingType)
        assertEquals(255, view.getPattern().imageAlpha)
        // Each half is as wide as the view, its height fixed: both photos are measured to the width they are given.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(view.width, view.imageForCompare.imageView.width)
        assertEquals(view.width, view.getPattern().width)
    }

    private fun cell(gallery: GridView, position: Int): View = gallery.adapter.getView(position, null, gallery)

    private fun position(gallery: GridView, name: String): Int =
        (gallery.adapter as MediaAdapter).items.indexOfFirst { it.name == name }

    /** Opens the action mode's overflow menu and finds its entry [itemId], or null when it is not offered. */
    private fun actionModeItem(activity: android.app.Activity, itemId: Int): ListMenuItemView? {
        findView(activity.window.decorView) { it.javaClass.simpleName == "OverflowMenuButton" }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = (shadowOf(activity.windowManager) as ShadowWindowManagerImpl).views.last()
        return findView(popup) { it is ListMenuItemView && it.itemData.itemId == itemId } as ListMenuItemView?
    }

    private fun dismissPopup(activity: android.app.Activity) {
        val popup = (shadowOf(activity.windowManager) as ShadowWindowManagerImpl).views.last()
        popup.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        popup.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findView(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
        return null
    }
}
