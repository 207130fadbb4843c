/*
 * After the base child holder has handled a click, this finds the child's parent row in the
 * adapter's flat list. It then moves that parent's checked-children count up or down by one,
 * following the child's current isCheck. Finally it flags the parent as changed by a child, sets
 * the parent's isCheck to null and asks the adapter to redraw the parent row.
 */
package com.draralor.expandablegroupcheckrecyclerview.viewholders

import android.view.View
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import com.draralor.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder
import com.draralor.expandablegroupcheckrecyclerview.models.CheckableParent
import com.draralor.expandablerecyclerview.models.ExpandableWrapper
import com.draralor.expandablerecyclerview.models.Parent

/**
 * Child view holder that keeps the checked-children count of its CheckableParent in sync on click
 */

abstract class CheckableChildOfCheckableGroupViewHolder<P : CheckableParent<C>, C: CheckableChild>(
    view: View,
    checkExpandableWrapper: List<CheckExpandableWrapper<P, C>>
): CheckableChildViewHolder<P, C>( view, checkExpandableWrapper ){


    override fun onClick( v: View){
        // The count below is adjusted from child.isCheck as it stands after this base handling.
        super.onClick( v )
        expandableAdapter?.let {adapter->
            val parentPosition: Int = adapter.getParentFlatPositionByChildPosition( adapterPosition ) ?: return
            // A missing parent position or a wrapper without a parent ends the handler with no
            // count change. Only a parent of another type throws below.
            val parent: Parent<*> = (adapter.flatItemList[ parentPosition ] as ExpandableWrapper<*, *>).parent ?: return

            if( parent !is CheckableParent<*>){
                throw Exception("Parent should be type of CheckableParent")
            }

            child?.let {
                if( it.isCheck ){
                    parent.increaseCheckedChild()
                }else{
                    parent.decreaseCheckedChild()
                }

                // This flag makes the parent holder's onStateChanged clear it instead of pushing
                // the redrawn state back onto every child.
                parent.needUpdateBecauseChild = true
                parent.isCheck = null

                // bias is subtracted to turn the flat-list position into the position passed to
                // notifyItemChanged.
                adapter.notifyItemChanged( parentPosition - adapter.bias )
            }
        }

    }
}
