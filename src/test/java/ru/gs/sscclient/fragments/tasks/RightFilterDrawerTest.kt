/*
 * Drives the right filter drawer of the task list against a stub server and checks which task
 * titles the list shows afterwards. Tests open the drawer through the toolbar's filter action and
 * scroll its RecyclerView to the row holding a wanted view. Some tests work a picker activity
 * started from the drawer and hand its result back to the main screen. Extra tasks are posted
 * straight to the server, and saved choices are put into shared preferences before signing in.
 * Waiting goes through a local idleUntil that moves the main looper's clock on by 20 ms per poll.
 */
package ru.gs.sscclient.fragments.tasks

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.AppFlow.taskGrid
import ru.gs.sscclient.AppFlow.taskTitles
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.choosedepartments.ChooseDepartmentsActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsActivity
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * The right filter drawer of the task list changes what the list asks the server for.
 * A picker it opens (departments, custom-field conditions) narrows the list to the matching tasks;
 * on the compact tab its quick sort picks the tasks due today, or from tomorrow.
 */
@RunWith(RobolectricTestRunner::class)
class RightFilterDrawerTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the signed-in account so the next test's sign-in starts anew.
        AppAccount.resetSingleton()
    }

    @Test
    fun taskIdFilterAsksForThatTaskAndResetBringsTheListBack() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val grid = taskGrid(main)
        // The default list holds "Street lamp is off" once it has loaded.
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
        // Once 1, 10 and 101 have been typed, only task 101 remains in the list.
        idleUntil("the task found by id") { taskTitles(grid) == listOf("Pothole on Main street") }

        // Reset: back to the default filter (tasks in work).
        main.findViewById<View>(R.id.resetFilter).performClick()
        idleUntil("the list in work again") { taskTitles(grid) == listOf("Street lamp is off") }
        // Reset also clears the task id field.
        assertEquals("", idField.text.toString())
    }

    @Test
    fun departmentPickerNarrowsTheListToThatDepartment() {
        val main = AppFlow.signIn(server, "admin", "admin")
        // The posted task belongs to department 2, and only it should remain after the filter.
        postTask("Broken fence", departmentId = 2)
        val grid = taskGrid(main)
        idleUntil("the list") { taskTitles(grid).contains("Street lamp is off") }

        val drawer = openFilter(main)
        rowView<View>(drawer, R.id.choose_organization).performClick()
        val picker = AppFlow.startNext(main, ChooseDepartmentsActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recycler)
        // The picker's rows exist once its adapter is set and at least one row is laid out.
        idleUntil("the departments") { list.adapter != null && list.childCount > 0 }
        val fieldCrew = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> texts(row).contains("Field crew North") }
        fieldCrew.performClick()
        idle()
        // Back closes the picker and returns the selection with RESULT_OK.
        picker.onBackPressed()
        idle()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        // The result reports one selected department under COUNT_SELECTED.
        assertEquals(1, result.getIntExtra(ChooseDepartmentsActivity.COUNT_SELECTED, 0))
        // Hands the picker's result to the main screen under the picker's own intent.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result)
        idleUntil("the list of that department") { taskTitles(grid) == listOf("Broken fence") }
    }

    @Test
    fun departmentSearchFiltersAgainAfterItWasCleared() {
        val main = AppFlow.signIn(server, "admin", "admin")
        idleUntil("the list") { taskTitles(taskGrid(main)).contains("Street lamp is off") }
        rowView<View>(openFilter(main), R.id.choose_organization).performClick()
        val picker = AppFlow.startNext(main, ChooseDepartmentsActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recycler)
        // All three departments are shown before searching.
        idleUntil("the departments") { list.adapter != null && list.childCount == 3 }
        val item = picker.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        // The search view is live only while its menu item is expanded.
        item.expandActionView()
        val search = item.actionView as androidx.appcompat.widget.SearchView

        // A term, the search cleared (all departments again), then the same term once more.
        search.setQuery("Field", false)
        // "Field" matches one department; clearing restores all three, and the same term must
        // match again.
        idleUntil("the departments found") { list.childCount == 1 }
        search.setQuery("", false)
        idleUntil("all departments") { list.childCount == 3 }
        search.setQuery("Field", false)
        idleUntil("the departments found again") { list.childCount == 1 }
        // Empty TextViews in the row are dropped before comparing.
        assertEquals(listOf("Field crew North"), texts(list.getChildAt(0)).filter { it.isNotEmpty() })
    }

    @Test
    fun stagesReadAsTheStagesRowShowsThem() {
        val stages = rowView<RadioGroup>(openFilter(AppFlow.signIn(server, "admin", "admin")), R.id.stagesElementsRadioGroup)
        // The radio buttons' labels must follow the order of ConfirmType.values() and read as each
        // value's toString().
        assertEquals((0 until stages.childCount).map { (stages.getChildAt(it) as RadioButton).text.toString() },
            ru.gs.sscclient.mngrs.task.ConfirmType.values().map { it.toString() })
    }

    @Test
    fun customFieldConditionNarrowsTheList() {
        val main = AppFlow.signIn(server, "admin", "admin")
        // more is appended inside the values object, so it starts with a comma.
        postTask("Broken bench", departmentId = 1, more = ""","custom_fields":{"address_note":{"field_id":1,"value":"Park entrance"}}""")
        val grid = taskGrid(main)
        idleUntil("the list") { taskTitles(grid).contains("Street lamp is off") }

        rowView<View>(openFilter(main), R.id.choose_custom_fields).performClick()
        val picker = AppFlow.startNext(main, ChooseCustomFieldsActivity::class.java)
        picker.findViewById<View>(R.id.add_custom_field_btn).performClick()
        val rows = picker.findViewById<RecyclerView>(R.id.recycler)
        // Tapping add gives exactly one condition row.
        idleUntil("the condition row") { rows.childCount == 1 }
        // The first field (address note), "contains" (the first condition of a text field), "Park".
        rows.getChildAt(0).findViewById<Spinner>(R.id.condition_spinner).setSelection(0)
        rows.getChildAt(0).findViewById<EditText>(R.id.string_edit_text).setText("Park")
        AppFlow.shownTexts(picker)
        idle()
        // Back returns the conditions to the main screen through the result handed over below.
        picker.onBackPressed()
        idle()
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idleUntil("the tasks meeting the condition") { taskTitles(grid) == listOf("Broken bench") }
    }

    @Test
    fun customFieldConditionsKeepTheirTextsWhenScrolledAwayAndBack() {
        // Conditions saved last time, more than the screen holds: scrolling hands a row's view over to another row.
        val typed = (1..8).map { "Note $it" }
        // Eight saved conditions stored as a JSON array, for example
        // [{"name":"address_note","op":"CONTAINS","value":"Note 1"},…], more rows than the screen
        // shows at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SELECTED_CUSTOM_FIELDS",
            typed.joinToString(",", "[", "]") { """{"name":"address_note","op":"CONTAINS","value":"$it"}""" }).commit()
        val main = AppFlow.signIn(server, "admin", "admin")
        rowView<View>(openFilter(main), R.id.choose_custom_fields).performClick()
        val picker = AppFlow.startNext(main, ChooseCustomFieldsActivity::class.java)
        val rows = picker.findViewById<RecyclerView>(R.id.recycler)
        // All eight saved conditions are loaded into the adapter.
        idleUntil("the saved conditions") { rows.adapter?.itemCount == typed.size }
        // Scrolls to a row, waits until its view holder exists, then reads that row's text field.
        fun note(position: Int): String {
            rows.scrollToPosition(position)
            idleUntil("row ${position + 1}") { rows.findViewHolderForAdapterPosition(position) != null }
            return rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<EditText>(R.id.string_edit_text).text.toString()
        }
        // Down to the last row, then back to the top: each row still shows its own text.
        assertEquals(typed, typed.indices.map { note(it) })
        // The reverse pass reads from the last row up; reversing the result makes it comparable
        // with typed.
        assertEquals(typed, typed.indices.reversed().map { note(it) }.reversed())
    }

    @Test
    fun compactTabsQuickSortShowsTasksDueThen() {
        // The compact tab, chosen last time (its server offers it).
        RuntimeEnvironment.getApplication().getSharedPreferences("mapMobile", 0).edit()
            .putString("pref_tasks_type", "MY_COMPACT_TASKS").commit()
        val main = AppFlow.signIn(server, "admin", "admin")
        // Deadlines are built from the current date, so today, tomorrow and next week hold on
        // whatever day the test runs.
        val today = java.time.LocalDate.now()
        for ((title, day) in listOf("Due today" to today, "Due tomorrow" to today.plusDays(1), "Due next week" to today.plusDays(7))) {
            // Deadline format "yyyy-MM-dd 18:00:00", for example today plus one day at 18:00.
            postTask(title, departmentId = 1, more = ""","deadline":"$day 18:00:00"""")
        }
        val grid = taskGrid(main)
        val sorts = rowView<RadioGroup>(openFilter(main), R.id.quick_sort_radio_group)
        // Clicks the quick-sort radio button whose text matches.
        fun choose(text: String) = (0 until sorts.childCount).map { sorts.getChildAt(it) as RadioButton }.first { it.text == text }.performClick()
        choose("Tomorrow and later")
        // The list must show exactly these two tasks, in this order.
        idleUntil("the tasks due from tomorrow") { taskTitles(grid) == listOf("Due next week", "Due tomorrow") }
        choose("Today")
        idleUntil("the tasks due today") { taskTitles(grid) == listOf("Due today") }
    }

    /** Taps the filter button of the list's toolbar; the right drawer opens. */
    private fun openFilter(main: MainActivity): RecyclerView {
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // The drawer's RecyclerView may appear after sign-in, so the test waits for it before
        // triggering the toolbar's filter action.
        idleUntil("the filter rows") { main.findViewById<RecyclerView>(R.id.right_filter_rv) != null }
        toolbar.menu.performIdentifierAction(R.id.filter, 0)
        idle()
        return main.findViewById(R.id.right_filter_rv)
    }

    /** Scrolls the drawer to the row holding [id] and returns that view. */
    private fun <T : View> rowView(drawer: RecyclerView, id: Int): T {
        // A RecyclerView keeps views only for rows near the screen, so each position is scrolled
        // to and the looper idled 50 ms before looking for id.
        for (position in 0 until drawer.adapter!!.itemCount) {
            drawer.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            drawer.findViewById<T>(id)?.let { return it }
        }
        // No row held the id; the message names its resource entry.
        throw AssertionError("no row with ${drawer.resources.getResourceEntryName(id)}")
    }

    private fun typeByKey(field: EditText, text: String) {
        for (c in text) {
            // Each character is appended and the looper idled, so every intermediate text is
            // handled as a separate key.
            field.append(c.toString())
            idle()
        }
    }



    /**
     * The view and all its descendants, in pre-order.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The texts of every TextView in the subtree, in tree order.
     */
    private fun texts(view: View): List<String> = findAll(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun postTask(title: String, departmentId: Long, more: String = "") {
        // Posts a put action to the server's news endpoint with the title and department id,
        // followed by any extra fields in more.
        AppFlow.serverPost(server, "news", """{"action":"put","values":{"title":"$title","department_id":$departmentId$more}}""")
    }

    /**
     * Runs everything due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits as the screen does: the clock moves a frame at a time, so layout passes and delayed posts run. */
    private fun idleUntil(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what) {
        // Moves the clock on by 20 ms before each check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        condition()
    }
}
