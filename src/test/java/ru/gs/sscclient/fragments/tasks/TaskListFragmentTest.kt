package ru.gs.sscclient.fragments.tasks

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.AppFlow.taskGrid
import ru.gs.sscclient.AppFlow.taskTitles
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * The task list the sign-in ends on shows the server's tasks, pages on to the rest when
 * scrolled to its end, takes a new server task on pull to refresh, switches to "assigned to me",
 * and opens a task on tap.
 */
@RunWith(RobolectricTestRunner::class)
class TaskListFragmentTest {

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
    fun listPagesRefreshesSwitchesTypeAndOpensATask() {
        val main = AppFlow.signIn(server, "worker", "worker")
        val grid = taskGrid(main)
        idleUntil("the server's tasks") { taskTitles(grid).contains("Street lamp is off") }

        // 12 more tasks on the server, then pull to refresh: the first page holds the 12 newest.
        for (i in 1..12) postTask("Leaking pipe $i")
        pullToRefresh(main.findViewById(R.id.tasks_list_swipe_ref))
        idleUntil("the refreshed first page") { taskTitles(grid).size >= 12 }
        assertEquals((12 downTo 1).map { "Leaking pipe $it" }, taskTitles(grid).take(12))

        // Scrolled to its end, the list asks for the page after the last task it holds; the
        // drawer's default stage (in work) leaves out the rejected seed task.
        scrollToEnd(grid)
        idleUntil("the second page") { taskTitles(grid).size == 13 }
        assertEquals("Street lamp is off", taskTitles(grid).last())

        // The type switcher in the toolbar: only the task assigned to the worker is left.
        main.findViewById<View>(R.id.task_data_type_layout).performClick()
        idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("TASK_DATA_TYPE_DIALOG")!!
        val variants = dialog.requireView().findViewById<RecyclerView>(R.id.pop_up_variant_list)
        layOut(variants)
        val assigned = (0 until variants.childCount).map { variants.getChildAt(it) }
            .first { (it as TextView).text == main.getString(R.string.assigned_for_me) }
        assigned.performClick()
        idleUntil("the assigned-to-me list") { taskTitles(grid) == listOf("Street lamp is off") }
        assertEquals(main.getString(R.string.assigned_for_me),
            main.findViewById<TextView>(R.id.task_data_type_text_view).text.toString())

        layOut(grid)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, started.component?.className)
        assertEquals(102, started.getIntExtra("taskid", 0))
    }

    @Test
    fun theTypeSwitcherAndATasksSheetOpenWhileTheScreenIsRecreatedAreClosed() {
        val main = AppFlow.signIn(server, "worker", "worker")
        val grid = taskGrid(main)
        idleUntil("the server's tasks") { taskTitles(grid).contains("Street lamp is off") }
        main.findViewById<View>(R.id.task_data_type_layout).performClick()
        layOut(grid)
        assertTrue(grid.getChildAt(taskTitles(grid).indexOf("Street lamp is off")).performLongClick())
        idle()

        // Rotated: the recreated popup and sheet lack the list they act on, so they are closed.
        val again = AppFlow.recreate(main)
        val list = (again.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("TASK_DATA_TYPE_DIALOG"))
        assertEquals(null, list.findFragmentByTag("exampleBottomSheet"))
        again.findViewById<View>(R.id.task_data_type_layout).performClick()
        idle()
        assertTrue(again.supportFragmentManager.findFragmentByTag("TASK_DATA_TYPE_DIALOG")!!.isVisible)
    }

    private fun scrollToEnd(grid: GridView) {
        layOut(grid)
        grid.setSelection(grid.adapter.count - 1)
        layOut(grid)
    }

    /**
     * The swipe gesture: a drag down from the top of the list, released past the trigger. The
     * spinner then animates and tells its listener at the animation's end, which is drawn frames
     * away; Robolectric draws none, so the listener is told here as that end does.
     */
    private fun pullToRefresh(swipe: SwipeRefreshLayout) {
        // The pull starts with the list at its top.
        swipe.findViewById<GridView>(R.id.gridView).setSelection(0)
        idle()
        val t = android.os.SystemClock.uptimeMillis()
        fun ev(action: Int, y: Float) = MotionEvent.obtain(t, t, action, 100f, y, 0)
        swipe.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10f))
        for (y in 20..1200 step 20) swipe.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, y.toFloat()))
        swipe.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 1200f))
        assertTrue("the pull started a refresh", swipe.isRefreshing)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1800)
        idle()
    }

    private fun postTask(title: String) {
        AppFlow.serverPost(server, "news", """{"action":"put","values":{"title":"$title","news_type_id":1,"category_id":1}}""")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits as the screen does: the clock moves a frame at a time, so layout passes and delayed posts run. */
    private fun idleUntil(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        condition()
    }
}
