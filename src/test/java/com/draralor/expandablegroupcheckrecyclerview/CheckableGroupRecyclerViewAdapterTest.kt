/*
 * Drives CheckableGroupRecyclerViewAdapter through a real RecyclerView holding two groups of
 * MultiCheckChild rows. Clicks on group rows expand and collapse them, clicks on child rows check
 * them, and a click on the group's tri-state box clears them. The minimal holders wrap a
 * FrameLayout with one box each. Every click is followed by a fresh measure and layout so that
 * holders looked up by adapter position exist and show the new state.
 */
package com.draralor.expandablegroupcheckrecyclerview

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draralor.customviews.indeterminatecheckbox.IndeterminateCheckBox
import com.draralor.customviews.indeterminatecheckbox.IndeterminateCheckable
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablecheckrecyclerview.models.MultiCheckChild
import com.draralor.expandablegroupcheckrecyclerview.models.CheckablePatentImpl
import com.draralor.expandablegroupcheckrecyclerview.viewholders.CheckableChildOfCheckableGroupViewHolder
import com.draralor.expandablegroupcheckrecyclerview.viewholders.CheckableParentViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// a library test: the plain Application, not the app's start-up
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckableGroupRecyclerViewAdapterTest {

    class Group(children: List<MultiCheckChild>) : CheckablePatentImpl<MultiCheckChild>(false, children, false)

    class GroupHolder(view: FrameLayout) : CheckableParentViewHolder<Group, MultiCheckChild>(view) {
        val box = IndeterminateCheckBox(view.context).also { view.addView(it) }
        override var checkable: IndeterminateCheckable = box
        override fun bind(obj: Group) {}

        init {
            // The holder registers itself as the box's state listener, which is how a click on the
            // box reaches the group and its children.
            box.setOnStateChangeListener(this)
        }
    }

    class ChildHolder(view: FrameLayout, list: List<CheckExpandableWrapper<Group, MultiCheckChild>>) :
        CheckableChildOfCheckableGroupViewHolder<Group, MultiCheckChild>(view, list) {
        /**
         * The child box only shows the state; the test checks children by clicking the whole row.
         */
        val box = CheckBox(view.context).also { it.isClickable = false; view.addView(it) }
        override var checkable: Checkable = box
        override fun bind(obj: MultiCheckChild) {}
    }

    class Adapter(list: List<Group>) :
        CheckableGroupRecyclerViewAdapter<Group, MultiCheckChild, GroupHolder, ChildHolder>(list) {
        override fun onCreateParentViwHolder(parent: ViewGroup, viewType: Int) = GroupHolder(FrameLayout(parent.context))

        @Suppress("UNCHECKED_CAST")
        override fun onCreateChildViwHolder(parent: ViewGroup, viewType: Int) =
            ChildHolder(FrameLayout(parent.context), flatItemList as List<CheckExpandableWrapper<Group, MultiCheckChild>>)

        override fun onBindParentViewHolder(holder: GroupHolder, parentPosition: Int, parent: Group) = holder.bind(parent)
        override fun onBindChildViewHolder(holder: ChildHolder, parentPosition: Int, childPosition: Int, child: MultiCheckChild) =
            holder.bind(child)
    }

    private lateinit var recyclerView: RecyclerView

    /**
     * A detached RecyclerView is never laid out by the system. The test therefore measures it at
     * exactly 1080 × 1920 and lays it out by hand to create and bind its rows.
     */
    private fun layout() {
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        recyclerView.measure(spec(1080), spec(1920))
        recyclerView.layout(0, 0, 1080, 1920)
    }

    /**
     * The !! fails at once if the row is not laid out. The layout afterwards applies the adapter's
     * changes.
     */
    private fun click(position: Int) {
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        layout()
    }

    @Test
    fun groupsExpandCollapseAndCountCheckedChildren() {
        val first = Group(listOf(MultiCheckChild(isCheck = true), MultiCheckChild(), MultiCheckChild()))
        val second = Group(listOf(MultiCheckChild(), MultiCheckChild()))
        val adapter = Adapter(listOf(first, second))
        val context = RuntimeEnvironment.getApplication()
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, inserted and removed rows settle on the next layout.
            itemAnimator = null
            this.adapter = adapter
        }
        layout()

        // counts start from the data; both groups collapsed, the first one is partly checked
        assertEquals(1, first.countCheckedChild)
        assertEquals(0, second.countCheckedChild)
        assertEquals(2, adapter.itemCount)
        val firstHolder = recyclerView.findViewHolderForAdapterPosition(0) as GroupHolder
        assertNull(firstHolder.box.state)

        // a click on the group row shows its children under it
        click(0)
        // Expanding inserts three child rows: the group is at 0, its children at 1 to 3, and the
        // second group moves to 4.
        assertEquals(5, adapter.itemCount)
        assertTrue(recyclerView.findViewHolderForAdapterPosition(1) is ChildHolder)
        assertTrue(recyclerView.findViewHolderForAdapterPosition(4) is GroupHolder)

        // checking the two other children: the group counts them and its box becomes checked
        click(2)
        // Position 2 is the first group's second child, giving 2 of 3 checked, which is still
        // partial.
        assertEquals(2, first.countCheckedChild)
        assertNull(first.getState())
        click(3)
        assertEquals(3, first.countCheckedChild)
        // With all three checked the group state becomes true, and getCheckedItems lists the three
        // children.
        assertEquals(true, first.getState())
        assertEquals(true, firstHolder.box.state)
        assertEquals(3, adapter.getCheckedItems().size)

        // unchecking the group's box unchecks every child of it
        firstHolder.box.performClick()
        // Layout again so the child rows are rebound with the cleared state before they are read.
        layout()
        assertEquals(0, first.countCheckedChild)
        assertFalse(first.childList.any { it.isCheck })
        assertFalse((recyclerView.findViewHolderForAdapterPosition(1) as ChildHolder).box.isChecked)

        // a second click on the group row hides the children again
        click(0)
        // Collapsing removes the three child rows, so the second group is back at position 1.
        assertEquals(2, adapter.itemCount)
        assertTrue(recyclerView.findViewHolderForAdapterPosition(1) is GroupHolder)
    }
}
