/*
 * An expandable RecyclerView adapter lists groups with tri-state checkboxes and their checkable
 * elements with icons loaded by Picasso, and it narrows the list by text. The first non-blank text
 * creates a SimpleFilter over the adapter's own flat item list and snapshots every wrapper's
 * expansion state. It then filters asynchronously: performFiltering builds the result from that
 * snapshot, and publishResults rewrites the shared flat list in place and notifies the adapter.
 * Blank text restores the snapshot and discards the filter.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draralor.customviews.indeterminatecheckbox.IndeterminateCheckBox
import com.draralor.customviews.indeterminatecheckbox.IndeterminateCheckable
import com.draralor.expandablecheckrecyclerview.listeners.OnChildCheckChangeListener
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablegroupcheckrecyclerview.CheckableGroupRecyclerViewAdapter
import com.draralor.expandablegroupcheckrecyclerview.viewholders.CheckableChildOfCheckableGroupViewHolder
import com.draralor.expandablegroupcheckrecyclerview.viewholders.CheckableParentViewHolder
import com.draralor.expandablerecyclerview.ExpandableRecyclerAdapter
import com.draralor.expandablerecyclerview.models.ExpandableWrapper
import com.squareup.picasso.Picasso

import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.ImageKitchen
import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Element
import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Group

import timber.log.Timber

import java.util.Locale

class MultiCheckAdapter (val context: Context, list:MutableList<Group>):
    CheckableGroupRecyclerViewAdapter<Group, Element,
            MultiCheckAdapter.GroupViewHolder, CheckableChildOfCheckableGroupViewHolder<Group, Element>>(list),
        OnChildCheckChangeListener {
    init {
        bias = 1
    }
    /**
     * Non-null only while non-blank filter text is active; clearing it makes the next search take
     * a fresh snapshot.
     */
    var  filter: SimpleFilter? = null
    /**
     * Lazy, so the broken-image drawable is created once on first use and shared by every element
     * holder.
     */
    val brokenImage: Drawable by lazy{
        ImageKitchen.getBrokenImage(context)
    }


    /**
     * Only logs the change; every child holder gets this adapter as its listener in
     * onCreateChildViwHolder.
     */
    override fun onChildCheckChanged(view: View?, checked: Boolean, flatPos: Int) {
        Timber.tag("onChildCheckChanged").d("check=$checked, pos=$flatPos")
    }

    override fun onCreateParentViwHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.group_item, parent, false))
    }

    override fun onBindParentViewHolder(pvh: GroupViewHolder, parentPosition: Int, parent: Group) {
        pvh.bind(parent)
    }

    override fun onCreateChildViwHolder(parent: ViewGroup, viewType: Int): CheckableChildOfCheckableGroupViewHolder<Group,Element> {
        // The holder gets the adapter's flat list object itself, so it sees the in-place changes
        // SimpleFilter makes to that list.
        return ElementMultiCheckViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.multichek_element_item, parent, false), flatItemList as List<CheckExpandableWrapper<Group, Element>>)
            .apply { onChildCheckChangeListener = this@MultiCheckAdapter }
    }

    override fun onBindChildViewHolder(cvh: CheckableChildOfCheckableGroupViewHolder<Group,Element>, parentPosition: Int, childPosition: Int, child: Element) {
        cvh.bind(child)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        Timber.tag("Info").d(position.toString())
    }

    override fun filterByString(text: String){
        // Whitespace counts as blank, so text like "  " resets instead of filtering.
        if (text.isNotBlank()) {
            if (filter == null) {
                filter = SimpleFilter(
                    this,
                    flatItemList)
                // The snapshot is taken only when the filter is created, so it holds the full list
                // before any narrowing; later keystrokes reuse it and can widen results again.
                filter!!.saveExpanded()
            }
            // Filter.filter runs asynchronously, so the list changes later in publishResults, not
            // before this returns.
            filter!!.filter(text)
        } else {
            // Restores the list synchronously before dropping the filter.
            filter?.reset()
            filter = null
        }
    }

    class GroupViewHolder(view: View) : CheckableParentViewHolder<Group,Element>(view) {
        var nameGroup: TextView = view.findViewById(R.id.name_group)
        val checkGroup: IndeterminateCheckBox = view.findViewById(R.id.check_group)
        val arrowGroup: ImageView = view.findViewById(R.id.arrow_group)
        /**
         * The base class reads and sets the group's check state through this tri-state checkbox.
         */
        override var checkable: IndeterminateCheckable = checkGroup

        override fun bind(obj: Group) {
            nameGroup.text = obj.name
        }

        /**
         * Sets the arrow with no animation: 180 degrees when expanded, 0 when collapsed.
         */
        override fun setExpanded(value: Boolean) {
                super.setExpanded(value)
                if (value) {
                    arrowGroup.rotation = ROTATED_POSITION
                } else {
                    arrowGroup.rotation = INITIAL_POSITION
                }
            }

        /**
         * Both branches animate back to 0 degrees around the arrow's centre over 200 ms. They
         * start at 180 when expanded is true and at -180 otherwise, and fillAfter holds the final
         * frame.
         */
        override fun onExpansionToggled(expanded: Boolean) {
            val rotateAnimation: RotateAnimation =
                if (expanded) {
                    RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                } else {
                    RotateAnimation(-1 * ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                }
            rotateAnimation.duration = 200
            rotateAnimation.fillAfter = true
            arrowGroup.startAnimation(rotateAnimation)
        }

        companion object {
            val INITIAL_POSITION = 0.0f
            val ROTATED_POSITION = 180.0f
        }

        init {
            // Sends checkbox state changes to this holder.
            checkGroup.setOnStateChangeListener(this)
        }
    }

    /**
     * Inner, so bind can reach the adapter's context and shared brokenImage.
     */
    inner class ElementMultiCheckViewHolder(
        view: View,
        list: List<CheckExpandableWrapper<Group, Element>>):
        CheckableChildOfCheckableGroupViewHolder<Group, Element>(view, list){
        val iconElement: ImageView = view.findViewById(R.id.icon_element)
        val nameElement: CheckBox = view.findViewById(R.id.name_element)
        /**
         * The same CheckBox shows the element name and holds its check state.
         */
        override var checkable: Checkable = nameElement

        init{
            // A click anywhere on the row goes to this holder.
            view.setOnClickListener(this)
        }

        override fun bind(obj: Element) {
            // Picasso loads the icon asynchronously and shows brokenImage if loading fails.
            Picasso.get()
                .load(obj.newsType.get3DIconUri(context, false))
                .error(brokenImage)
                .into(iconElement);
            nameElement.text = obj.name
        }
    }



    class SimpleFilter(val adapter: ExpandableRecyclerAdapter<*, *, *, *>,
                       var originalList:MutableList<ExpandableWrapper<Group, Element>>): Filter(){
        /**
         * mutableMapOf keeps insertion order, so reset rebuilds the list in its original order.
         */
        val copyLinkToObjects:MutableMap<ExpandableWrapper<Group,Element>, Boolean> = mutableMapOf()

        // Remembers every item's expansion state so reset() can restore it
        fun saveExpanded(){
            for (item in originalList) {
                copyLinkToObjects[item] = item.isExpanded
            }
        }

        fun reset(){
            // Clears the list, then re-adds every snapshotted wrapper with its saved expansion and
            // all its children visible. This undoes the expansion and visibility that
            // performFiltering forced on shared wrappers.
            originalList.clear()
            copyLinkToObjects.forEach{
                it.key.isExpanded = it.value
                it.key.setVisibleForAllChild(true)
                originalList.add(it.key)
            }
            adapter.notifyDataSetChanged()
        }

        private fun findChild(correctChild:MutableList<ExpandableWrapper<Group, Element>>,
                              parentWrp:ExpandableWrapper<Group, Element>,
                              constraint:CharSequence){
            // Matching ignores case and surrounding spaces. For example, " Sport News" with
            // constraint "news " compares "SPORT NEWS" to "NEWS" and matches. Children with a null
            // child or name are skipped, and their visibility is left unchanged.
            parentWrp.wrappedChildWrapped?.forEach {
                val name = it.child?.name ?: return@forEach
                if (name.uppercase(Locale.getDefault()).trim().
                        contains(constraint.toString().uppercase(Locale.getDefault()).trim())){
                    correctChild.add(it)
                    it.child?.isVisible = true
                }else{
                    it.child?.isVisible = false
                }
            }
        }

        /**
         * Runs on the Filter worker thread and builds the filtered list there; the shared list is
         * only replaced, and the adapter notified, later in publishResults.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            val result = mutableListOf<ExpandableWrapper<Group, Element>>()
            // Iterates the snapshot, not the current list, so the search always covers every item.
            for (item in copyLinkToObjects) {
                // Only parent wrappers are checked here; their children are reached through
                // wrappedChildWrapped.
                if (item.key.isWrappedParent) {
                    val correctChild = mutableListOf<ExpandableWrapper<Group, Element>>()
                    findChild(correctChild, item.key, constraint)
                    // A group with no matching child is left out entirely. For example, group A
                    // with children "Sport" and "Weather" and constraint "spo" gives [A, Sport],
                    // with A forced expanded.
                    if (correctChild.isNotEmpty()) {
                        item.key.isExpanded = true
                        result.add(item.key)
                        result.addAll(correctChild)
                    }
                }
            }
            results.values = result
            results.count = result.size
            // publishResults copies the result into originalList on the UI thread.
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val filtered = results.values as? List<ExpandableWrapper<Group, Element>>
            if (filtered != null) {
                // Rewrites the list in place, so the adapter and child holders keep working on the
                // same object.
                originalList.clear()
                originalList.addAll(filtered)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
