/*
 * Robolectric tests of the service-object field on a new task card, run against a StubServer and
 * signed in as admin. The card starts ChooseServiceObjectActivity for a result, and the picker's
 * NavHostFragment shows either the object list or the search. Tests reach those fragments and
 * their bindings, and hand the picker's result back to the card by hand. The first test leaves the
 * picker once without choosing, then picks a layer and an object and saves the task. It checks the
 * ids stored at the server and opens the object from the saved task's card. The second test checks
 * the card's wording when the search returns ids alone.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.navigation.fragment.NavHostFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity

/**
 * A service object chosen on the task card (layer list, then the object) is linked to the task at the
 * server, and the card of the saved task opens that object.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseServiceObjectTest {

    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun objectChosenFromALayerIsLinkedToTheTaskAndOpensFromItsCard() {
        val main = AppFlow.signIn(server, "admin", "admin")
        main.findViewById<View>(R.id.create_floating_bt).performClick()
        val draft = loaded(AppFlow.startNext(main, TaskActivity::class.java))
        // The first EditText in the card's main container is typed into as the task's title; the
        // title later identifies the task at the server.
        findView(draft.findViewById(R.id.ll_main_container), EditText::class.java)!!.setText("Check the lamp wiring")
        assertEquals(draft.getString(R.string.choose), fieldTitle(draft).text.toString())

        // The user opens the picker and leaves it by its back arrow: nothing is chosen, the field still offers a choice.
        tap(fieldTitle(draft))
        val leftPicker = AppFlow.startNext(draft, ChooseServiceObjectActivity::class.java)
        // The first ImageButton in the picker's toolbar is taken as the back arrow.
        findView(objectList(leftPicker).binding.toolbar, android.widget.ImageButton::class.java)!!.performClick()
        AppFlow.idleUntil(what = "the picker to close") { leftPicker.isFinishing }
        // The cancelled result is handed back too, so the check below covers the card's handling
        // of a cancel.
        returnResult(draft, leftPicker)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(leftPicker).resultCode)
        assertEquals(draft.getString(R.string.choose), fieldTitle(draft).text.toString())

        tap(fieldTitle(draft))
        val picker = AppFlow.startNext(draft, ChooseServiceObjectActivity::class.java)
        val list = objectList(picker)
        // The picker opens on a default layer listing "Pump station" and "Transformer"; the rows
        // appear only after loading.
        AppFlow.idleUntil(what = "the service layer's objects") { rowTitles(list) == listOf("Pump station", "Transformer") }
        // The layer button opens the layer choice; picking "Street lamps" replaces the rows and
        // the button's text.
        list.binding.serviceObjectsButton.performClick()
        AppFlow.clickOnText(picker, "Street lamps")
        AppFlow.idleUntil(what = "the street lamps") { rowTitles(list) == listOf("Lamp 1", "Lamp 2", "Lamp 3") }
        assertEquals("Street lamps", list.binding.serviceObjectsButton.text.toString())
        AppFlow.clickOnText(picker, "Lamp 2")
        AppFlow.idleUntil(what = "the picker to close") { picker.isFinishing }
        returnResult(draft, picker)
        // The field shows the result as the layer title, a colon, then the object title.
        assertEquals("Street lamps: Lamp 2", fieldTitle(draft).text.toString())

        val upload = AppFlow.uploadService()
        findView(draft.findViewById(R.id.toolbar), ActionMenuItemView::class.java)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppFlow.runUpload(upload)
        // The task list at the server is polled until the uploaded title appears; the task's
        // fields are read after that.
        AppFlow.idleUntil(what = "the new task at the server") { AppFlow.serverGet(server, "news").contains("Check the lamp wiring") }
        val created = JSONObject(AppFlow.serverGet(server, "news")).getJSONArray("news").let { tasks ->
            (0 until tasks.length()).map { tasks.getJSONObject(it) }.first { it.getString("title") == "Check the lamp wiring" }
        }
        // "Street lamps" is stored as layer id 10, and "Lamp 2" as object id 2 with its title.
        assertEquals(10, created.getInt("service_object_layer_id"))
        assertEquals(2, created.getInt("service_object_id"))
        assertEquals("Lamp 2", created.getString("service_object_title"))

        // The saved task, opened from the list, shows its object; a tap on it opens the object's card.
        val task = openTask(main, "Check the lamp wiring")
        assertEquals("Street lamps: Lamp 2", fieldTitle(task).text.toString())
        tap(fieldTitle(task))
        val details = AppFlow.startNext(task, ServiceObjectDetailsActivity::class.java)
        // The object card gets both ids as long extras; the 0 default would show if either were
        // missing.
        assertEquals(10L, details.intent.getLongExtra("LAYER_ID", 0))
        assertEquals(2L, details.intent.getLongExtra("OBJECT_ID", 0))
    }

    @Test
    fun objectFoundBySearchInThePickerIsShownOnTheCardByItsIds() {
        val main = AppFlow.signIn(server, "admin", "admin")
        main.findViewById<View>(R.id.create_floating_bt).performClick()
        val draft = loaded(AppFlow.startNext(main, TaskActivity::class.java))
        tap(fieldTitle(draft))
        val picker = AppFlow.startNext(draft, ChooseServiceObjectActivity::class.java)
        val list = objectList(picker)
        AppFlow.idleUntil(what = "the service layer's objects") { rowTitles(list).isNotEmpty() }
        list.binding.toolbar.findViewById<View>(R.id.search).performClick()
        val host = picker.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        // The search opens as a new navigation destination, so the test waits until it is the
        // host's primary navigation fragment.
        AppFlow.idleUntil(what = "the search") { host.childFragmentManager.primaryNavigationFragment is SearchServiceObjectsFragment }
        val search = host.childFragmentManager.primaryNavigationFragment as SearchServiceObjectsFragment
        search.binding.searchView.setQuery("pump", false)
        AppFlow.idleUntil(what = "the search result") {
            // Each check moves the main looper's clock on by 50 ms, so delayed work the search
            // schedules gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            search.binding.recyclerView.childCount == 1
        }
        search.binding.recyclerView.getChildAt(0).performClick()
        AppFlow.idleUntil(what = "the picker to close") { picker.isFinishing }
        returnResult(draft, picker)
        // The search hands back the ids alone: the card names layer and object by them.
        assertEquals(draft.getString(R.string.field_service_object_title_by_id, "11", "1"), fieldTitle(draft).text.toString())
    }

    // ---- the task card ----

    private fun loaded(task: TaskActivity): TaskActivity {
        // The card is taken as loaded once its progress view is GONE.
        AppFlow.idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        return task
    }

    /** The text of the card's service-object field (the block under its header). */
    private fun fieldTitle(task: TaskActivity): TextView {
        // The field is found by its header: a TextView with id header and the service-object title
        // text. Its title TextView is then looked up inside the header's parent.
        val header = findView(task.findViewById(R.id.task_content), TextView::class.java) {
            it.id == R.id.header && it.text == task.getString(R.string.title_service_object)
        }!!
        return findView(header.parent as ViewGroup, TextView::class.java) { it.id == R.id.title }!!
    }

    /** Taps [view] as a finger does: the nearest view that takes clicks. */
    private fun tap(view: View) {
        var target = view
        // The loop climbs the parent chain until it reaches a view with a click listener; that
        // view gets the click.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Hands the picker's result to the card, as the system does when the picker closes. */
    private fun returnResult(task: TaskActivity, picker: ChooseServiceObjectActivity) {
        // Uses the intent recorded for the started picker if one is still queued; otherwise it
        // builds a new intent to ChooseServiceObjectActivity. receiveResult matches the result to
        // the request by this intent.
        val started = shadowOf(task).nextStartedActivityForResult?.intent ?: Intent(task, ChooseServiceObjectActivity::class.java)
        shadowOf(task).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openTask(main: ru.gs.sscclient.ui.MainActivity, title: String): TaskActivity {
        // The grid is looked up again on each check, because the list can be rebuilt. Each check
        // moves the clock on by 100 ms so delayed refreshes run.
        var grid = AppFlow.taskGrid(main)
        AppFlow.idleUntil(what = "\"$title\" in the task list") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            grid = AppFlow.taskGrid(main)
            title in AppFlow.taskTitles(grid)
        }
        val position = AppFlow.taskTitles(grid).indexOf(title)
        // performItemClick goes through the grid's item click listener with the cell, its position
        // and its adapter id, as a tap on that item would.
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, grid.adapter.getItemId(position))
        return loaded(AppFlow.startNext(main, TaskActivity::class.java))
    }

    // ---- the picker ----

    private fun objectList(picker: ChooseServiceObjectActivity): ChooseServiceObjectFragment {
        val host = picker.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        // The primary navigation fragment is the host's current destination, which here must be
        // the object list.
        return host.childFragmentManager.primaryNavigationFragment as ChooseServiceObjectFragment
    }

    private fun rowTitles(list: ChooseServiceObjectFragment): List<String> {
        val recycler = list.binding.recyclerviewServiceObjects
        // A row's title is the first child of the row's ViewGroup, if that child is a TextView.
        // Rows of any other shape are left out.
        return (0 until recycler.childCount).mapNotNull { i ->
            ((recycler.getChildAt(i) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString()
        }
    }

    // ---- upload and server ----

    private fun <T : View> findView(root: View, cls: Class<T>, match: (T) -> Boolean = { true }): T? {
        // A depth-first search in pre-order that returns the first view of class cls for which
        // match holds. The default match accepts the first view of that class.
        if (cls.isInstance(root) && match(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), cls, match)?.let { return it }
        return null
    }
}
