package com.draralor.expandablerecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draralor.expandablerecyclerview.models.Child
import com.draralor.expandablerecyclerview.models.ExpandableWrapper
import com.draralor.expandablerecyclerview.models.Parent
import com.draralor.expandablerecyclerview.viewholders.ChildViewHolder
import com.draralor.expandablerecyclerview.viewholders.ParentViewHolder

abstract class ExpandableRecyclerAdapter<P : Parent<C>, C : Child, PVH : ParentViewHolder<P, C>, CVH : ChildViewHolder<C>>(
    groupList: List<P>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val TYPE_GROUP = 0
    val TYPE_CHILD = 1

    private val INVALID_FLAT_POSITION = -1
    protected val expansionStateMap: MutableMap<P, Boolean>
    var flatItemList: MutableList<ExpandableWrapper<P, C>>
    var parentList: List<P>
    val groupList = groupList
    private var expandCollapseListener: ExpandCollapseListener? = null
    protected val parentViewHolderExpandCollapseListener: ParentViewHolder.OnParentViewHolderExpandCollapseListener

    open var isBinding: Boolean = false
    var bias = 0


    init {
        // A copy is taken, so later changes to the caller's list do not change parentList;
        // groupList still keeps the original reference.
        parentList = groupList.toMutableList()
        parentViewHolderExpandCollapseListener = object : ParentViewHolder.OnParentViewHolderExpandCollapseListener {
            override fun onParentExpanded(flatParentPosition: Int) {
                // The view holder reports an adapter position, so bias is added here to turn it
                // back into an index into flatItemList.
                parentExpandedFromViewHolder(flatParentPosition + bias)
            }

            override fun onParentCollapsed(flatParentPosition: Int) {
                parentCollapsedFromViewHolder(flatParentPosition + bias)
            }
        }

        flatItemList = generateFlattenedParentChildList(parentList)
        // The map starts empty and is filled only by expand and collapse calls, not by the initial
        // expansion state.
        expansionStateMap = LinkedHashMap()
    }


    /**
     * Callback called from [ExpandableRecyclerAdapter.onBindViewHolder] to bind data
     * to a [ChildViewHolder].
     *
     * @param holder        Child ViewHolder to bind data to.
     * @param parentPosition The index of the parent that contains the child.
     * @param childPosition  The index of the child relative to the parent's list of children.
     * @param child         The Child object containing the data used to populate the view.
     */
    abstract fun onBindChildViewHolder(
        holder: CVH,
        parentPosition: Int,
        childPosition: Int,
        child: C
    )

    fun getNearestParentPosition(flatPosition: Int): Int {
        // Index 0 is taken to hold the first parent, so the scan is skipped.
        if (flatPosition == 0) return 0
        // Index of the last parent found at or before flatPosition
        var parentNum = -1
        for (i in 0..flatPosition) {
            if (flatItemList[i].isWrappedParent)
                parentNum++
        }
        return parentNum
    }

    fun getChildPosition(flatPosition: Int): Int {
        if (flatPosition == 0) return 0
        // Number of children between the closest preceding parent and flatPosition
        var childNum = 0
        for (i in 0 until flatPosition) {
            if (flatItemList[i].isWrappedParent)
                childNum = 0
            else
                childNum++
        }
        return childNum
    }

    // Creation and Binding

    /**
     * Callback for RecyclerView to create ViewHolders. Determines whether to
     * create a [P] or a [C]
     * ViewHolder based on viewType. Delegates creation of each to appropriate methods.
     *
     * @param parent   The [ViewGroup] for the [RecyclerView] this adapter is bound to
     * @param viewType The type of the view to be constructed
     * @return a ViewHolder of type [P] or [C]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP -> {
                val pvh = onCreateParentViwHolder(parent, viewType)
                pvh.setOnParentViewHolderExpandCollapseListener(parentViewHolderExpandCollapseListener)
                pvh.expandableAdapter = this
                pvh
            }
            TYPE_CHILD -> {
                val cvh = onCreateChildViwHolder(parent, viewType)
                cvh.expandableAdapter = this
                cvh
            }
            else -> {
                // Only the two built-in type values are handled, so a subclass overriding
                // getParentViewType or getChildViewType to return other values also has to
                // override onCreateViewHolder.
                throw IllegalStateException("Unknown type $viewType")
            }
        }
    }

    abstract fun onCreateChildViwHolder(parent: ViewGroup, viewType: Int): CVH
    abstract fun onCreateParentViwHolder(parent: ViewGroup, viewType: Int): PVH

    /**
     * Callback called from [RecyclerView.Adapter.onBindViewHolder] to have the
     * [ExpandableRecyclerAdapter] bind the correct data to the [RecyclerView.ViewHolder].
     * Determines whether to delegate to [ExpandableRecyclerAdapter.onBindChildViewHolder] or
     * [ExpandableRecyclerAdapter.onBindParentViewHolder]
     *
     * @param holder   The ViewHolder to bind data to.
     * @param position The adapter position; offset by [bias] to get the flat position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bias hides the first bias flat items from RecyclerView, so every adapter position is
        // shifted by bias before indexing flatItemList; with bias 2, adapter position 0 reads
        // flatItemList[2].
        val flatPosition = position + bias
        // Guards against flatItemList being changed without a matching notify call, which would
        // leave RecyclerView asking for a position that no longer exists.
        if (flatPosition >= flatItemList.size) {
            throw IllegalStateException(
                "Trying to bind item out of bounds, size " + flatItemList.size
                    + " flatPosition " + flatPosition
                    + " Was the data changed without a call to notify...()?"
            )
        }

        val wrapper = flatItemList[flatPosition]
        val pvh: ParentViewHolder<P, C>
        if (wrapper.isWrappedParent) {
            // The cast relies on getItemViewType having returned a parent type for this position,
            // so onCreateViewHolder built a parent holder.
            pvh = holder as ParentViewHolder<P, C>
            if (pvh.shouldItemViewClickToggleExpansion()) {
                pvh.setMainItemClickToExpand()
            }

            pvh.isExpanded = wrapper.isExpanded
            pvh.parent = wrapper.parent

            val parentPosition = getNearestParentPosition(flatPosition)
            // A parent wrapper is expected to always carry its parent; a null here is treated as a
            // broken list.
            val parent = wrapper.parent ?: throw IllegalStateException("Parent is null")
            onBindParentViewHolder(pvh as PVH, parentPosition, parent)
        } else {
            val cvh = holder as ChildViewHolder<C>
            cvh.child = wrapper.child
            val parentPosition = getNearestParentPosition(flatPosition)
            val childPosition = getChildPosition(flatPosition)
            val child = wrapper.child ?: throw IllegalStateException("Child is null")
            onBindChildViewHolder(cvh as CVH, parentPosition, childPosition, child)
        }
    }

    /**
     * Callback called from [RecyclerView.Adapter.onBindViewHolder] to bind data to
     * a [P]
     *
     *
     * Implementations should set whatever data is necessary for the [ParentViewHolder].
     *
     * @param holder      The ViewHolder to bind the data to
     * @param parentPosition The index of the parent in the parent list.
     * @param parent   The [Parent] to bind the ViewHolder to
     */
    abstract fun onBindParentViewHolder(holder: PVH, parentPosition: Int, parent: P)

    /**
     * Returns the total count of visible Parents and visible Children of expanded Parents.
     *
     * @return Total count of visible items
     */
    override fun getItemCount(): Int {
        // Keeps the count in step with the bias offset; with 10 flat items and bias 2,
        // RecyclerView sees 8 items.
        return flatItemList.size - bias
    }

    override fun getItemId(position: Int): Long {
        val wrapper = flatItemList[position + bias]
        // The id comes from the wrapper's hashCode, so it stays stable only as long as that
        // hashCode does.
        return wrapper.hashCode().toLong()
    }

    /**
     * Returns an integer determining what type of [RecyclerView.ViewHolder] should be
     * used at a given position. Used for recycling purposes.
     *
     * @param position The adapter position; offset by [bias] to get the flat position
     * @return [getParentViewType] if the item at the given position is a Parent,
     * [getChildViewType] otherwise
     */
    override fun getItemViewType(position: Int): Int {
        val flatPosition = position + bias
        val wrapper = flatItemList[flatPosition]
        if (wrapper.isWrappedParent) {
            val parentPosition = getNearestParentPosition(flatPosition)
            return getParentViewType(parentPosition)
        } else {
            val parentPosition = getNearestParentPosition(flatPosition)
            val childPosition = getChildPosition(flatPosition)

            return getChildViewType(parentPosition, childPosition)
        }
    }

    open fun getParentViewType(parentPosition: Int): Int {
        return TYPE_GROUP
    }

    open fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        return TYPE_CHILD
    }


    // Expanding & Collapsing
    /**
     * Callback called from [ParentViewHolder] when a Parent is expanded
     * by a user's click.
     *
     * @param flatParentPosition The flat position of the current list being used by the adapter
     * that was expanded.
     */
    protected fun parentExpandedFromViewHolder(flatParentPosition: Int) {
        val wrapper = flatItemList[flatParentPosition]
        updateExpandedParent(wrapper, flatParentPosition, true)
    }

    /**
     * Callback called from [ParentViewHolder] when a Parent is collapsed
     * by a user's click.
     *
     * @param flatParentPosition The flat position of the current list being used by the adapter
     * that was collapsed.
     * @see ExpandCollapseListener
     */
    protected fun parentCollapsedFromViewHolder(flatParentPosition: Int) {
        val wrapper = flatItemList[flatParentPosition]
        updateCollapsedParent(wrapper, flatParentPosition, true)
    }

    private fun updateExpandedParent(
        parentWrapper: ExpandableWrapper<P, C>,
        flatParentPosition: Int,
        expansionTriggeredByListItemClick: Boolean
    ) {
        // Expanding an already expanded parent is a no-op, so children are never inserted twice.
        if (parentWrapper.isExpanded) return

        parentWrapper.isExpanded = true
        parentWrapper.parent?.let { expansionStateMap.put(it, true) }

        // Children are inserted right after the parent in order; the first goes to
        // flatParentPosition + 1.
        val addedChildren = parentWrapper.visibleChildren
        for ((childIndex, child) in addedChildren.withIndex()) {
            flatItemList.add(flatParentPosition + childIndex + 1, child)
        }
        // RecyclerView is told in adapter positions, so bias is subtracted again; a parent at flat
        // index 5 with bias 2 and 3 children inserts adapter range 4..6.
        notifyItemRangeInserted(flatParentPosition + 1 - bias, addedChildren.size)
        if (expansionTriggeredByListItemClick) {
            // The listener receives the index among parents, not the flat index, so flatItemList
            // is scanned to count parents up to this one.
            expandCollapseListener?.onParentExpanded(getNearestParentPosition(flatParentPosition))
        }
    }

    private fun updateCollapsedParent(
        parentWrapper: ExpandableWrapper<P, C>,
        flatParentPosition: Int,
        collapseTriggeredByListItemClick: Boolean
    ) {
        // Collapsing an already collapsed parent is a no-op, so no unrelated rows are removed.
        if (!parentWrapper.isExpanded) return

        parentWrapper.isExpanded = false
        parentWrapper.parent?.let { expansionStateMap.put(it, false) }

        val removeChildCount = parentWrapper.countVisibleChild
        // Removing from the highest index down keeps the lower indices of the remaining children
        // valid while the list shrinks.
        for (i in removeChildCount - 1 downTo 0) {
            flatItemList.removeAt(flatParentPosition + i + 1)
        }
        // Must run after the removals and use the same count, or RecyclerView and flatItemList
        // disagree on size and a later bind throws the out-of-bounds error.
        notifyItemRangeRemoved(flatParentPosition + 1 - bias, removeChildCount)

        if (collapseTriggeredByListItemClick) {
            expandCollapseListener?.onParentCollapsed(getNearestParentPosition(flatParentPosition))
        }
    }

    /**
     * The [ExpandableRecyclerAdapter] has been collapsed or expanded in
     * response to a user's click.
     */
    interface ExpandCollapseListener {

        /**
         * A [Parent] has been collapsed.
         *
         * @param parentPosition The position of the Parent in the full Parent list.
         */
        fun onParentCollapsed(parentPosition: Int)

        /**
         * A [Parent] has been expanded.
         *
         * @param parentPosition The position of the Parent in the full Parent list.
         */
        fun onParentExpanded(parentPosition: Int)
    }

    /**
     * Call to generate the initial expanded/collapsed state of all of the Parents.
     *
     * @param parentList The initial list of parents to display.
     */
    fun generateFlattenedParentChildList(parentList: List<P>): MutableList<ExpandableWrapper<P, C>> {
        val flatItemList = mutableListOf<ExpandableWrapper<P, C>>()
        for (parent in parentList) {
            var expanded = parent.isInitiallyExpanded

            generateParentWrapper(flatItemList, parent, expanded)

        }
        return flatItemList
    }

    fun generateParentWrapper(
        flatItemList: MutableList<ExpandableWrapper<P, C>>,
        parent: P,
        shouldExpand: Boolean // Передаем флаг разворота
    ) {
        val parentWrapper = getWrapperParent(parent)
        flatItemList.add(parentWrapper)
        if (shouldExpand) {
            generateExpandedChildren(flatItemList, parentWrapper)
        }
    }

    open fun getWrapperParent(parent: P): ExpandableWrapper<P, C> {
        return ExpandableWrapper(parent)
    }


    private fun generateExpandedChildren(
        flatItemList: MutableList<ExpandableWrapper<P, C>>,
        parentWrapper: ExpandableWrapper<P, C>
    ) {
        // Marks the wrapper expanded before its children are added, so that the flag matches the
        // flat list.
        parentWrapper.isExpanded = true
        parentWrapper.wrappedChildWrapped?.forEach {
            flatItemList.add(it)
        }
    }

    private fun generateExpandedStateMap(): HashMap<Int, Boolean> {
        val parentHashMap = HashMap<Int, Boolean>()
        val numArrayItems = flatItemList.size

        flatItemList.forEachIndexed { i, cur ->
            if (cur.isWrappedParent) {
                // Keys are negative offsets from the end of the list; with 5 items, a parent at
                // index 3 gets key -2.
                parentHashMap[i - numArrayItems] = cur.isExpanded
            }
        }

        return parentHashMap
    }

    fun getFlatParentPosition(parentPosition: Int): Int {
        // Returns the flat index of the parentPosition-th parent (zero-based), or
        // INVALID_FLAT_POSITION when there are not that many parents.
        var parentCount = 0
        for (i in flatItemList.withIndex()) {
            if (i.value.isWrappedParent) {
                parentCount++
                if (parentCount > parentPosition) {
                    return i.index
                }
            }
        }


        return INVALID_FLAT_POSITION
    }

    /**
     * Takes an adapter position and walks back toward bias to find the owning parent. It returns a
     * flat index, not an adapter position, and null when no parent is found at or after bias.
     */
    fun getParentFlatPositionByChildPosition(adapterPosition: Int): Int? {
        val focused = adapterPosition + bias
        if (flatItemList[focused].isWrappedParent)
            // Only valid for child rows; passing a parent row throws.
            throw Exception("This is not Child")
        else {
            var position = focused - 1
            var parentPosition: Int? = null
            if (position >= bias) {
                while (!flatItemList[position].isWrappedParent) {
                    // The walk stops at bias so it never reaches the hidden leading items.
                    if (position == bias) {
                        break
                    }
                    position -= 1
                }
                if (flatItemList[position].isWrappedParent)
                    parentPosition = position
            }
            return parentPosition
        }
    }

    open fun filterByString(text: String){

    }

}
