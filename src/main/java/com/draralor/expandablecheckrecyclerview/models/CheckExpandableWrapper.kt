/*
 * Wraps either a group or one of its children for the flat list and adds check-aware queries that
 * do work only on group wrappers. Child wrappers are built by generateChildItemList as this same
 * type, and the cast in getCheckedChild depends on that. On a child wrapper the count is 0, the
 * list is empty and clearing does nothing.
 */
package com.draralor.expandablecheckrecyclerview.models

import com.draralor.expandablerecyclerview.models.ExpandableWrapper
import com.draralor.expandablerecyclerview.models.Parent

class CheckExpandableWrapper<P, C> : ExpandableWrapper<P, C> where P : Parent<C>, C : CheckableChild {

    constructor(parent: P, isExpanded: Boolean = false) : super(parent, isExpanded)

    constructor(child: C) : super(child)

    /**
     * Counts checked children among the child wrappers, treating a null child or a null wrapper
     * list as unchecked. For example, children checked, unchecked and checked give 2.
     */
    fun getCountCheckedChild(): Int {
        var count = 0
        if (isWrappedParent) {
            val childWrapped = wrappedChildWrapped

            childWrapped?.forEach {
                if (it.child?.isCheck == true) {
                    count++
                }
            }
        }
        return count
    }

    fun getCheckedChild(): List<CheckExpandableWrapper<P, C>> {
        val listChecked = ArrayList<CheckExpandableWrapper<P, C>>()
        if (isWrappedParent) {
            val childWrapped = wrappedChildWrapped

            childWrapped?.forEach {
                if (it.child?.isCheck == true) {
                    listChecked.add(it as CheckExpandableWrapper<P, C>)
                }
            }
        }
        return listChecked
    }

    fun clearCheckedChild() {
        if (isWrappedParent) {
            parent?.childList?.forEach {
                it.isCheck = false
            }
        }
    }

    override fun generateChildItemList(parentListItem: P?): List<ExpandableWrapper<P, C>> {
        val wrapperList = ArrayList<ExpandableWrapper<P, C>>()

        parentListItem?.childList?.forEach {
            wrapperList.add(CheckExpandableWrapper(it))
        }
        return wrapperList
    }
}
