/*
 * Keeps a group's checked-children count and derives the group's tri-state check value from it.
 * The count changes only through the increase, decrease, check-all and clear methods, and getState
 * and isNeedCheckAllChild compare it against childList.size.
 */
package com.draralor.expandablegroupcheckrecyclerview.models

import com.draralor.expandablerecyclerview.models.Child

abstract class CheckablePatentImpl<C : Child>(
    override var isCheck: Boolean?,
    override var childList: List<C>,
    override var isInitiallyExpanded: Boolean,
    override var needUpdateBecauseChild: Boolean = false
): CheckableParent<C> {

    final override var countCheckedChild: Int = 0
        private set

    override fun increaseCheckedChild() {
        countCheckedChild++
    }
    override fun decreaseCheckedChild() {
        countCheckedChild--
    }
    override fun needCheckAllChild() {
        countCheckedChild = childList.size
    }
    override fun needClearCheckAllChild() {
        countCheckedChild = 0
    }
    override fun isNeedCheckAllChild() = countCheckedChild == childList.size

    /**
     * With three children, a count of 0 gives false, 3 gives true, and 1 or 2 give null; an empty
     * childList matches the 0 branch first and yields false.
     */
    override fun getState(): Boolean? = when(countCheckedChild){
        0 -> false
        childList.size -> true
        else -> null
    }

}
