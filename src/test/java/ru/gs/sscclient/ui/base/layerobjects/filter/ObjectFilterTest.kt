/*
 * Drives the filter sheet of the service-object list as a user would: sign in, open the list, open
 * the sheet from the list's filter button, add conditions through the field dialog, set values and
 * accept, then read the titles of the list's rows. Each test expects the server's two objects at
 * the start and a narrower list after accepting. The helpers find views by walking the view tree
 * or through data binding, and idle the main looper between taps so that fragments and dialogs
 * exist before they are looked up.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemFilterVariantBinding
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsFragment

/**
 * The filter sheet of the service-object list. A condition on a field, its value typed and
 * applied, goes to the server as the list's cql_filter, and the list shows only what matches.
 */
@RunWith(RobolectricTestRunner::class)
class ObjectFilterTest {

    /**
     * Built with each test instance; tearDown stops it and resets the AppAccount singleton.
     */
    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun conditionOnAFieldShowsOnlyTheMatchingObjects() {
        val main = openList()
        val list = currentFragment(main) as ServiceObjectsFragment
        val sheet = openSheet(list)
        val conditions = sheet.requireView().findViewById<RecyclerView>(R.id.filter_recycler_view)
        addCondition(list, conditions, "Address")

        // Applied with no value typed: nothing is filtered, both objects stay.
        sheet.requireView().findViewById<View>(R.id.accept_filter).performClick()
        idle()
        // Accepting with an empty value keeps both rows.
        assertEquals(listOf("Pump station", "Transformer"), rowTitles(main))

        // The sheet is opened again to type the value; the condition added earlier is still in it.
        list.binding.filterBy.performClick()
        idle()
        // An exact class match, so subclasses of EditText, such as the organisation's drop-down
        // field, are not taken.
        val value = findView(conditions) { it.javaClass == EditText::class.java } as EditText
        value.setText("Main Street")
        sheet.requireView().findViewById<View>(R.id.accept_filter).performClick()
        idleUntil("only the object on Main street") { rowTitles(main) == listOf("Transformer") }
    }

    @Test
    fun organizationPickedFromItsListAndATextConditionBothApply() {
        val main = openList()
        val list = currentFragment(main) as ServiceObjectsFragment
        val sheet = openSheet(list)
        val conditions = sheet.requireView().findViewById<RecyclerView>(R.id.filter_recycler_view)

        // The organisation's list is the server's departments; the first one is offered at once.
        addCondition(list, conditions, "Organization")
        // The row's drop-down field, whose entries are the server's departments.
        val organization = conditionRow(conditions, "Organization").dropDownValuesTextView
        assertEquals(listOf("Head office", "Field crew North", "Public reception"),
            (0 until organization.adapter.count).map { organization.adapter.getItem(it).toString() })
        // The first department is already chosen, so accepting now filters by it.
        assertEquals("Head office", organization.text.toString())
        sheet.requireView().findViewById<View>(R.id.accept_filter).performClick()
        // Neither object belongs to the head office, so the list empties.
        idleUntil("no object of the head office") { rowTitles(main).isEmpty() }

        list.binding.filterBy.performClick()
        idle()
        organization.showDropDown()
        idle()
        // Row 1 of the drop-down, "Field crew North", is chosen as a tap on the list would choose
        // it.
        organization.listSelection = 1
        organization.performCompletion()
        addCondition(list, conditions, "Address")
        conditionRow(conditions, "Address").enterValueEditText.setText("embankment")
        sheet.requireView().findViewById<View>(R.id.accept_filter).performClick()
        // Both conditions apply at once, and only "Pump station" matches both.
        idleUntil("the crew's object on the embankment") { rowTitles(main) == listOf("Pump station") }
    }

    // ---- the sheet ----

    /** The list's filter button, and the sheet it opens. */
    private fun openSheet(list: ServiceObjectsFragment): FilterFragment {
        list.binding.filterBy.performClick()
        idle()
        // The sheet is a child fragment of the list, found by its container id.
        return list.childFragmentManager.findFragmentById(R.id.layer_objects_filter) as FilterFragment
    }

    /** Taps the "+" under the conditions and picks the field in the dialog. */
    private fun addCondition(list: ServiceObjectsFragment, conditions: RecyclerView, field: String) {
        // Finds the "+" by its text among the condition list's views; !! fails the test if it is
        // absent.
        findView(conditions) { it is TextView && it.text == "+" }!!.performClick()
        idle()
        // The field dialog is found by its tag in the list's child fragment manager.
        val fields = list.childFragmentManager.findFragmentByTag("SelectFilterValueDialogFragment") as DialogFragment
        val fieldList = findView((fields.dialog as AlertDialog).window!!.decorView) { it is ListView } as ListView
        // The field's index among the adapter's items; first throws if the dialog does not offer
        // the field.
        val row = (0 until fieldList.adapter.count).first { fieldList.adapter.getItem(it) == field }
        // getChildAt(row) treats the adapter index as a child index, so the wanted row must be
        // among the rows shown.
        fieldList.performItemClick(fieldList.getChildAt(row), row, fieldList.adapter.getItemId(row))
        // The field's name showing among the conditions means the row was added.
        idleUntil("the condition on $field") { findView(conditions) { it is TextView && it.text == field } != null }
    }

    /**
     * Reads the data binding of each shown row and takes the one whose label is the field; rows
     * without a binding are skipped.
     */
    private fun conditionRow(conditions: RecyclerView, field: String): ItemFilterVariantBinding =
        (0 until conditions.childCount).mapNotNull { DataBindingUtil.getBinding<ItemFilterVariantBinding>(conditions.getChildAt(it)) }
            .first { it.textView3.text == field }

    // ---- the list ----

    /** Signed in as worker, the service objects from the drawer, with the server's two objects listed. */
    private fun openList(): MainActivity {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_service_objects)
        AppFlow.idleUntil(what = "the object list") { rowTitles(main) == listOf("Pump station", "Transformer") }
        return main
    }

    /**
     * The fragment the navigation host currently shows.
     */
    private fun currentFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun rowTitles(main: MainActivity): List<String> {
        // Empty while the current fragment is not the list or has no binding yet, so a waiting
        // idleUntil just keeps checking.
        val recycler = (currentFragment(main) as? ServiceObjectsFragment)?.binding?.recyclerviewServiceObjects ?: return emptyList()
        return (0 until recycler.childCount).mapNotNull { i ->
            ((recycler.getChildAt(i) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString()
        }
    }

    /**
     * Depth-first, parent before children; returns the first match, or null if none.
     */
    private fun findView(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
        return null
    }

    // ---- the looper ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(what: String, condition: () -> Boolean) = AppFlow.idleUntil(what = what, condition = condition)
}
