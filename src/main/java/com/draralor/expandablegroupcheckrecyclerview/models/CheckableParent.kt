package com.draralor.expandablegroupcheckrecyclerview.models

import com.draralor.expandablerecyclerview.models.Child
import com.draralor.expandablerecyclerview.models.Parent

interface CheckableParent<C : Child> : Parent<C> {

    @Deprecated("убрать")
    var isCheck: Boolean?

    val countCheckedChild: Int

    /**
     * Called when one child becomes checked; must pair with decreaseCheckedChild.
     */
    fun increaseCheckedChild(): Unit

    fun decreaseCheckedChild(): Unit

    fun needCheckAllChild(): Unit

    fun isNeedCheckAllChild(): Boolean

    fun needClearCheckAllChild(): Unit

    /**
     * True while a state change comes from a child click rather than the parent checkbox.
     */
    var needUpdateBecauseChild: Boolean

    // false if no children are checked, true if all are checked, null otherwise
    fun getState(): Boolean?

}
