/*
 * Long-presses a task card, chooses delete in its bottom sheet and answers the confirmation
 * question, first with cancel and then with yes. The result is checked both in the grid and by
 * reading news/101 from the stub server. The server is a field initializer, so each test instance
 * has its own, and tearDown stops it and resets the account singleton. confirm drives the whole
 * gesture. It measures and lays out the grid at a fixed 1080 by 1800 size, so the card has an
 * attached child view to press.
 */
package ru.gs.sscclient.fragments.tasks

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.AppFlow.taskGrid
import ru.gs.sscclient.AppFlow.taskTitles
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * A long press on a task of the list offers to delete it; a "cancel" on the question keeps it,
 * a "yes" deletes it at the server and the reloaded list no longer holds it.
 */
@RunWith(RobolectricTestRunner::class)
class TaskDeleteTest {

    /**
     * JUnit creates a new instance for each test method, so this starts one server per test.
     */
    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun aTaskLongPressedInTheListIsDeletedAtTheServerAfterTheQuestion() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val grid = taskGrid(main)
        // The seed tasks must be shown before a card can be pressed.
        AppFlow.idleUntil(what = "the server's tasks") { taskTitles(grid).contains("Pothole on Main street") }

        // Delete chosen, then "cancel" on the question: the task stays, here and at the server.
        confirm(main, grid, "Pothole on Main street", DialogInterface.BUTTON_NEGATIVE)
        assertTrue(taskTitles(grid).contains("Pothole on Main street"))
        // The server's copy is checked as well, so cancel must not have sent a delete.
        assertTrue(AppFlow.serverGet(server, "news/101").contains("Pothole on Main street"))

        confirm(main, grid, "Pothole on Main street", DialogInterface.BUTTON_POSITIVE)
        AppFlow.idleUntil(what = "the reloaded list without the task") {
            // "Street lamp is off" must also be present, so an empty list during reloading does
            // not count as the deleted task being gone.
            taskTitles(grid).contains("Street lamp is off") && !taskTitles(grid).contains("Pothole on Main street")
        }
        // The server answers a task it no longer holds with its "not found" text.
        assertTrue(AppFlow.serverGet(server, "news/101").contains("task 101 not found"))
    }

    /** Long-presses the card [title], taps "delete" in its sheet and [button] on the question. */
    private fun confirm(main: MainActivity, grid: GridView, title: String, button: Int) {
        layOut(grid)
        // The card's adapter position; the title must be in the list.
        val position = taskTitles(grid).indexOf(title)
        // Scrolls to the card; the second layout then attaches children at the new scroll
        // position.
        grid.setSelection(position)
        layOut(grid)
        // The child index is the adapter position minus the first visible one, so position 5 with
        // first visible 3 is child 2. performLongClick is true only if a listener handled the
        // press.
        assertTrue(grid.getChildAt(position - grid.firstVisiblePosition).performLongClick())
        idle()
        val fragments = listFragments(main)
        // The sheet sits in the list's fragment manager under this tag.
        val sheet = fragments.findFragmentByTag("exampleBottomSheet") as DialogFragment
        sheet.requireDialog().findViewById<View>(R.id.delete_bottom_sheet_btn).performClick()
        idle()
        val question = (fragments.findFragmentByTag("dialog") as DialogFragment).requireDialog() as AlertDialog
        // Checking the message makes sure the dialog under the tag "dialog" is the delete
        // question.
        assertEquals(main.getString(R.string.do_you_want_delete_the_task), question.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        question.getButton(button).performClick()
        idle()
    }

    private fun listFragments(main: MainActivity): FragmentManager =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager

    private fun layOut(view: View) {
        // Fixed exact sizes give the grid a definite layout without a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1800)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
