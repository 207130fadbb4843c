/*
 * Adds a per-child check flag on top of the expandable adapter. Each parent is wrapped in
 * CheckExpandableWrapper. Binding maps an adapter position, shifted by bias, to a parent or child
 * wrapper in flatItemList and hands the child's check flag to its holder. clearSelected and
 * getCheckedItems walk the flat list to reset or collect checked children.
 */
package com.draralor.expandablecheckrecyclerview

import androidx.recyclerview.widget.RecyclerView
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import com.draralor.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder
import com.draralor.expandablerecyclerview.ExpandableRecyclerAdapter
import com.draralor.expandablerecyclerview.models.ExpandableWrapper
import com.draralor.expandablerecyclerview.models.Parent
import com.draralor.expandablerecyclerview.viewholders.ParentViewHolder

abstract class CheckableChildRecyclerViewAdapter<P : Parent<C>, C : CheckableChild, PVH : ParentViewHolder<P, C>, CVH : CheckableChildViewHolder<P, C>> constructor(
    list: List<P>
) : ExpandableRecyclerAdapter<P, C, PVH, CVH>(list) {

    /**
     * getCheckedItems depends on every parent wrapper being this type.
     */
    override fun getWrapperParent(parent: P): ExpandableWrapper<P, C> =
        CheckExpandableWrapper(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position_: Int) {
        // isBinding stays true for the whole bind and is cleared at the end.
        isBinding = true

        // flatItemList indices are the adapter position shifted by bias.
        val flatPosition = position_ + bias
        if (flatPosition > flatItemList.size) {
            throw IllegalStateException(
                "Trying to bind item out of bounds, size " + flatItemList
                    .size + " flatPosition " + flatPosition + " Was the data changed without a call to notify...()?"
            )
        }
        val wrapper = flatItemList[flatPosition]

        if (wrapper.isWrappedParent) {
            val parentViewHolder = holder as PVH
            // The item view is wired to toggle expansion only when the holder opts in.
            if (parentViewHolder.shouldItemViewClickToggleExpansion()) {
                parentViewHolder.setMainItemClickToExpand()
            }

            parentViewHolder.isExpanded = wrapper.isExpanded
            parentViewHolder.parent = wrapper.parent

            val parentIndex = getNearestParentPosition(flatPosition)


            onBindParentViewHolder(
                parentViewHolder,
                parentIndex,
                wrapper.parent ?: throw IllegalStateException("Parent is null")
            )
        } else {
            val childViewHolder = holder as CVH
            childViewHolder.child = wrapper.child
            // The holder gets the flat position and the check flag; a null child binds as
            // unchecked.
            childViewHolder.onBindViewHolder(flatPosition, (wrapper.child as CheckableChild?)?.isCheck ?: false)
            val parentIndex = getNearestParentPosition(flatPosition)
            val childIndex = getChildPosition(flatPosition)

            onBindChildViewHolder(
                childViewHolder,
                parentIndex,
                childIndex,
                (wrapper.child as C?) ?: throw IllegalStateException("Child is null")
            )
        }

        isBinding = false
    }

    open fun clearSelected() {
        // Walks each parent's childList, so children of collapsed parents are reset as well. The
        // full notify then rebinds visible holders with false.
        flatItemList.asSequence().mapNotNull { it.parent }
            .mapNotNull { it.childList }
            .flatMap { it.asSequence() }.forEach { it.isCheck = false }
        notifyDataSetChanged()
    }

    open fun getCheckedItems() : MutableList<ExpandableWrapper<P, C>>{
        val result = mutableListOf<ExpandableWrapper<P, C>>()

        flatItemList.forEach {
            // Only parent wrappers contribute, so each parent's checked children are collected
            // once, as wrappers.
            if (it.isWrappedParent && it is CheckExpandableWrapper<*,*>){
                result.addAll((it as CheckExpandableWrapper<P, C>).getCheckedChild())
            }
        }

        return result
    }
}
