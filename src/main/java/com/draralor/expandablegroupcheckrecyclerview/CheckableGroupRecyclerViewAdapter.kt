/*
 * Adapter for groups whose parents also show a check state. Construction seeds each parent's
 * checked counter from its children. Binding shifts the RecyclerView position by bias into
 * flatItemList and fills either a parent or a child holder before calling the subclass hooks.
 * clearSelected unchecks every child of every parent found in the flat list and redraws.
 */
package com.draralor.expandablegroupcheckrecyclerview

import androidx.recyclerview.widget.RecyclerView
import com.draralor.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import com.draralor.expandablegroupcheckrecyclerview.models.CheckableParent
import com.draralor.expandablegroupcheckrecyclerview.viewholders.CheckableChildOfCheckableGroupViewHolder
import com.draralor.expandablegroupcheckrecyclerview.viewholders.CheckableParentViewHolder

abstract class CheckableGroupRecyclerViewAdapter<P, C, PVH, CVH>(list: List<P>)
    : CheckableChildRecyclerViewAdapter<P, C, PVH, CVH>(list)
        where P : CheckableParent<C>, C : CheckableChild,
              PVH : CheckableParentViewHolder<P, C>, CVH : CheckableChildOfCheckableGroupViewHolder<P, C> {

    /**
     * Calls increaseCheckedChild once per child that is both checked and visible. A group with
     * three children, two of them checked and one of those hidden, gets one call.
     */
    init {
        list.forEach { parent ->
            parent.childList.forEach {
                if (it.isCheck) {
                    if (it.isVisible) {
                        parent.increaseCheckedChild()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, flatPosition: Int) {
        // isBinding is true only while this method fills a holder.
        isBinding = true
        var flatPosition = flatPosition
        // bias offsets the adapter position into flatItemList, so position 2 with bias 1 binds
        // flatItemList[3].
        flatPosition += bias
        if (flatPosition > flatItemList.size) {
            throw IllegalStateException(
                    "Trying to bind item out of bounds, size " +
                            +flatItemList.size +
                            " flatPosition " +
                            flatPosition +
                            " Was the data changed without a call to notify...()?")
        }
        val wrapper = flatItemList[flatPosition]
        if (wrapper.isWrappedParent) {
            // A parent wrapper must be paired with a CheckableParentViewHolder, or this cast
            // throws ClassCastException.
            val parentViewHolder = holder as CheckableParentViewHolder<P,C>
            if (parentViewHolder.shouldItemViewClickToggleExpansion()) {
                parentViewHolder.setMainItemClickToExpand()
            }
            // Expansion state and parent are set on the holder before its own bind and the
            // subclass hook, so both of them see these values.
            parentViewHolder.isExpanded = wrapper.isExpanded
            parentViewHolder.parent = wrapper.parent
            parentViewHolder.onBindViewHolder(flatPosition)
            val pvh = parentViewHolder as PVH
            onBindParentViewHolder(pvh, getNearestParentPosition(flatPosition),
                    wrapper.parent ?: throw IllegalStateException("Parent is null"))
        } else {
            val childChecableViewHolder = holder as CheckableChildOfCheckableGroupViewHolder<P,C>
            childChecableViewHolder.child = wrapper.child
            // The Checkable mirrors the model, and a null child is shown unchecked before the hook
            // call throws.
            childChecableViewHolder.onBindViewHolder(flatPosition, wrapper.child?.isCheck ?: false)
            val cvh = childChecableViewHolder as CVH
            onBindChildViewHolder(cvh, getNearestParentPosition(flatPosition), getChildPosition(flatPosition),
                    wrapper.child ?: throw IllegalStateException("Child is null"))
        }
        isBinding = false
    }

    override fun clearSelected() {
        // Only wrappers that hold a parent contribute, so groups absent from flatItemList keep
        // their checks.
        val parents = ArrayList<P>()
        flatItemList.forEach { wrapper ->
            wrapper.parent?.let { parents.add(it) }
        }
        val childs = ArrayList<C>()
        parents.forEach {
            it.needClearCheckAllChild()
            childs.addAll(it.childList)
        }
        childs.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }
}
