/*
 * Base holder for a checkable child row, whose whole item view is its own click listener. Binding
 * only sets the subclass-provided Checkable from a given state. A click toggles that Checkable,
 * copies the new value into the bound child model and then, if a listener is set, reports the
 * value with the adapter position. The wrapper list is only stored here for subclasses.
 */
package com.draralor.expandablecheckrecyclerview.viewholders

import android.util.Log
import android.view.View
import android.widget.Checkable
import com.draralor.expandablecheckrecyclerview.listeners.OnChildCheckChangeListener
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import com.draralor.expandablerecyclerview.models.Parent
import com.draralor.expandablerecyclerview.viewholders.ChildViewHolder

abstract class CheckableChildViewHolder<P, C> : ChildViewHolder<C>, View.OnClickListener where P : Parent<C>, C : CheckableChild {

    val checkExpandableWrapper: List<CheckExpandableWrapper<P, C>>
    constructor(view: View, checkExpandableWrapper: List<CheckExpandableWrapper<P,C>>) : super(view) {
        this.checkExpandableWrapper = checkExpandableWrapper
        itemView.setOnClickListener(this)
    }

    abstract var checkable: Checkable

    var onChildCheckChangeListener: OnChildCheckChangeListener? = null

    fun onBindViewHolder(position: Int, isChecked: Boolean) {
        checkable.isChecked = isChecked

    }

    override fun onClick(v: View) {
        checkable.toggle()

        // The toggle comes first so that the model receives the new state, not the old one.
        child?.isCheck = checkable.isChecked

        Log.d("CheckableChildViewHolder", child.toString())

        if (onChildCheckChangeListener != null) {
            val flatPos = adapterPosition
            onChildCheckChangeListener!!.onChildCheckChanged(v, checkable.isChecked, flatPos)
        }
    }
}
