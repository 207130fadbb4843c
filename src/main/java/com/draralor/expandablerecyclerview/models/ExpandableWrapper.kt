/*
 * Wraps either a parent model or a child model as one adapter row. A parent wrapper owns its child
 * wrappers and filters them by the children's visibility flags.
 */
package com.draralor.expandablerecyclerview.models

/**
 * One row of the adapter's flat list: either a parent (with the wrappers of all its children) or
 * a child.
 */
open class ExpandableWrapper<P : Parent<C>, C : Child> {

    var parent: P? = null
        private set
    var child: C? = null
        private set
    val isWrappedParent: Boolean
    var isExpanded: Boolean = false

    /**
     * Wrappers of every child of the parent, built once when the parent is wrapped; null for a
     * child wrapper.
     */
    var wrappedChildWrapped: List<ExpandableWrapper<P, C>>? = null
        private set

    constructor(parent: P, isExpanded: Boolean = false) {
        this.parent = parent
        this.isWrappedParent = true
        this.isExpanded = isExpanded
        // generateChildItemList is open and runs inside the constructor, so an override runs
        // before a subclass's own fields are initialised.
        this.wrappedChildWrapped = generateChildItemList(parent)
    }

    constructor(child: C) {
        this.child = child
        this.isWrappedParent = false
    }

    open fun generateChildItemList(parentListItem: P?): List<ExpandableWrapper<P, C>> {
        val wrapperList = ArrayList<ExpandableWrapper<P, C>>()
        // A null parent or an empty child list gives an empty list, never null.
        parentListItem?.childList?.forEach {
            wrapperList.add(ExpandableWrapper(it))
        }
        return wrapperList
    }

    /**
     * The child wrappers whose child is visible, in order: the rows shown under an expanded parent.
     */
    val visibleChildren: List<ExpandableWrapper<P, C>>
        get() = wrappedChildWrapped?.filter { it.child?.isVisible == true } ?: emptyList()

    val countVisibleChild: Int
        get() = visibleChildren.size

    fun setVisibleForAllChild(visible: Boolean) {
        // Writes the flag on the child models themselves, so visibleChildren, and anything else
        // that holds those children, sees the change at once.
        wrappedChildWrapped?.forEach { it.child?.isVisible = visible }
    }
}
