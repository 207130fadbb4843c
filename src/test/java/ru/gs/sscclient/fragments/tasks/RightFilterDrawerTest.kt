package ru.gs.sscclient.fragments.tasks

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.AppFlow.taskGrid
import ru.gs.sscclient.AppFlow.taskTitles
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.choosedepartments.ChooseDepartmentsActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * J18: the right filter drawer of the task list changes what the list asks the server for.
 * J19: a picker it opens (departments) narrows the list to the chosen department's tasks.
 */
@RunWith(RobolectricTestRunner::class)
class RightFilterDrawerTest {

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
    fun taskIdFilterAsksForThatTaskAndResetBringsTheListBack() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val grid = taskGrid(main)
        idleUntil("the list") { taskTitles(grid).contains("Street lamp is off") }

        val drawer = openFilter(main)
        val idField = rowView<EditText>(drawer, R.id.idTaskEditText)
        // Letters are no task id: nothing is asked for, the list stays.
        typeByKey(idField, "xy")
        idleUntil("the list after letters") { taskTitles(grid).contains("Street lamp is off") }
        idField.setText("")
        idle()

        // Key by key: the list asks the server for the task with the id typed so far.
        typeByKey(idField, "101")
        idleUntil("the task found by id") { taskTitles(grid) == listOf("Pothole on Main street") }

        // Reset: back to the default filter (tasks in work).
        main.findViewById<View>(R.id.resetFilter).performClick()
        idleUntil("the list in work again") { taskTitles(grid) == listOf("Street lamp is off") }
        assertEquals("", idField.text.toString())
    }

    @Test
    fun departmentPickerNarrowsTheListToThatDepartment() {
        val main = AppFlow.signIn(server, "admin", "admin")
        postTask("Broken fence", departmentId = 2)
        val grid = taskGrid(main)
        idleUntil("the list") { taskTitles(grid).contains("Street lamp is off") }

        val drawer = openFilter(main)
        rowView<View>(drawer, R.id.choose_organization).performClick()
        val picker = AppFlow.startNext(main, ChooseDepartmentsActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recycler)
        idleUntil("the departments") { list.adapter != null && list.childCount > 0 }
        val fieldCrew = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> texts(row).contains("Field crew North") }
        fieldCrew.performClick()
        idle()
        picker.onBackPressed()
        idle()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(1, result.getIntExtra(ChooseDepartmentsActivity.COUNT_SELECTED, 0))
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result)
        idleUntil("the list of that department") { taskTitles(grid) == listOf("Broken fence") }
    }

    /** Taps the filter button of the list's toolbar; the right drawer opens. */
    private fun openFilter(main: MainActivity): RecyclerView {
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        idleUntil("the filter rows") { main.findViewById<RecyclerView>(R.id.right_filter_rv) != null }
        toolbar.menu.performIdentifierAction(R.id.filter, 0)
        idle()
        return main.findViewById(R.id.right_filter_rv)
    }

    /** Scrolls the drawer to the row holding [id] and returns that view. */
    private fun <T : View> rowView(drawer: RecyclerView, id: Int): T {
        for (position in 0 until drawer.adapter!!.itemCount) {
            drawer.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            drawer.findViewById<T>(id)?.let { return it }
        }
        throw AssertionError("no row with ${drawer.resources.getResourceEntryName(id)}")
    }

    private fun typeByKey(field: EditText, text: String) {
        for (c in text) {
            field.append(c.toString())
            idle()
        }
    }



    private fun findAll(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = findAll(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun postTask(title: String, departmentId: Long) {
        val token = AppAccount.get().token
        val c = URL("${server.baseUrl()}/rest/news?token=$token").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"action":"put","values":{"title":"$title","department_id":$departmentId}}""".toByteArray()) }
        assertEquals(200, c.responseCode)
        c.disconnect()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits as the screen does: the clock moves a frame at a time, so layout passes and delayed posts run. */
    private fun idleUntil(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        condition()
    }
}
