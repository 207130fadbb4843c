package com.draralor.expandablecheckrecyclerview.viewholders

import android.view.View
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import com.draralor.expandablerecyclerview.models.Parent

abstract class SingleCheckableChildViewHolder<P, C>(view: View, checkExpandableWrapper: List<CheckExpandableWrapper<P, C>>) : CheckableChildViewHolder<P, C>(view, checkExpandableWrapper) where P : Parent<C>, C : CheckableChild {

    /**
     * A click on an already checked item does nothing, so the single selection can't be removed by
     * tapping it again. Otherwise every group is cleared, this item is checked, and then all are
     * redrawn, so the listener still gets this holder's adapter position.
     */
    override fun onClick(v: View) {
        if (!checkable.isChecked) {
            checkExpandableWrapper.forEach {
                it.clearCheckedChild()
            }
            super.onClick(v)
            expandableAdapter?.notifyDataSetChanged()
        }
    }
}
