/*
 * Signs in as admin, opens the analytics screen and reads its rows back from the list adapter as
 * text. The rows are read first as grouped by category, then again after the
 * by-assigned-organisations item is picked in the filter drawer's spinner. The drawer's opening
 * slide runs from drawing, so settleFrames draws the window repeatedly before the drawer is
 * checked.
 */
package ru.gs.sscclient.fragments.analytic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AnalyticCountElement
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.CatalogItem
import ru.gs.sscclient.ui.MainActivity
import java.time.Duration

/**
 * As the admin sees it: the statistics screen groups the server's task counts by category,
 * then, with another grouping picked in its filter drawer, by assigned organisation.
 */
@RunWith(RobolectricTestRunner::class)
class RealTimeAnalyticTest {

    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun countsAreGroupedByCategoryThenByTheGroupingPickedInTheFilter() {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_analytics)
        // rows() is empty until the content list is shown, so two rows mean the counts by category
        // have arrived.
        AppFlow.idleUntil(what = "the counts by category") { rows(main).size == 2 }
        // Seed tasks: "Pothole" (Roads, New) and "Street lamp" (Lighting, In progress); the template is no task.
        assertEquals(listOf("Lighting 1: new 0, in work 1, done 0", "Roads 1: new 1, in work 0, done 0"),
            rows(main).sorted())

        main.findViewById<View>(R.id.filter_floating_bt).performClick()
        settleFrames(main)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout_in_analytic_fragment)
        assertTrue(drawer.isDrawerOpen(main.findViewById<View>(R.id.drawer_in_analytic_fragment)))
        val grouping = main.findViewById<Spinner>(R.id.body_type_spinner)
        // The spinner's items are CatalogItem, and the position is the one whose value equals the
        // resource string; first throws if none does.
        val byAssigned = (0 until grouping.adapter.count).first {
            (grouping.adapter.getItem(it) as CatalogItem).value == main.getString(R.string.by_assigned_organizations)
        }
        grouping.setSelection(byAssigned)
        // One row is awaited, since the category grouping had two.
        AppFlow.idleUntil(what = "the counts by assigned organisation") { rows(main).size == 1 }
        // Both seed tasks share one assigned organisation, so its single row counts 2: one new and
        // one in work.
        assertEquals(listOf("Field crew North 2: new 1, in work 1, done 0"), rows(main))
    }

    private fun rows(main: MainActivity): List<String> {
        // Gives an empty list until the fragment's content exists and the ViewAnimator shows child
        // 1, so the size checks never read a list that isn't shown.
        val content = main.findViewById<ViewGroup>(R.id.fragment_analytic_content) ?: return emptyList()
        if (main.findViewById<View>(R.id.viewAnimator).let { it as android.widget.ViewAnimator }.displayedChild != 1) return emptyList()
        // The list is the content's first child, and each AnalyticCountElement becomes "name
        // value: new n, in work n, done n".
        val adapter = (content.getChildAt(0) as ListView).adapter
        return (0 until adapter.count).map { adapter.getItem(it) as AnalyticCountElement }.map {
            "${it.name} ${it.value}: new ${it.statusNew}, in work ${it.statusAssigned}, done ${it.statusDone}"
        }
    }

    /** Draws frames as the screen would, so the drawer's slide (run from draw) comes to its end. */
    private fun settleFrames(main: MainActivity) {
        val decor = main.window.decorView
        // The bitmap takes the decor's size, so the decor must already be laid out: createBitmap
        // throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // 40 frames of 16 ms each give about 640 ms of time and drawing for the slide to finish.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            decor.draw(Canvas(bitmap))
        }
    }
}
