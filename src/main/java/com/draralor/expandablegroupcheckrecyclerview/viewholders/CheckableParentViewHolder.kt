/*
 * Binds a group row's indeterminate checkbox to its CheckableParent and pushes states set on the
 * group down to its children. onBindViewHolder turns a null (mixed) checkbox into false when no
 * children are checked and into true when all are. Otherwise it copies getState into the checkbox.
 * onStateChanged applies a definite state to every child and to the count, unless
 * needUpdateBecauseChild marks the change as coming from a child; in that case it only clears the
 * flag.
 */
package com.draralor.expandablegroupcheckrecyclerview.viewholders

import android.util.Log
import android.view.View
import android.widget.CompoundButton
import com.draralor.customviews.indeterminatecheckbox.IndeterminateCheckBox
import com.draralor.customviews.indeterminatecheckbox.IndeterminateCheckable
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import com.draralor.expandablegroupcheckrecyclerview.models.CheckableParent
import com.draralor.expandablerecyclerview.viewholders.ParentViewHolder

abstract class CheckableParentViewHolder<P : CheckableParent<C>, C: CheckableChild>(
        view: View): ParentViewHolder<P, C>(view), CompoundButton.OnCheckedChangeListener,
        IndeterminateCheckBox.OnStateChangeListener {

    abstract var checkable: IndeterminateCheckable

    init {
        itemView.setOnClickListener(this)
    }

    fun onBindViewHolder( position: Int){
        val parent: CheckableParent<C> = getParent() as CheckableParent<C>? ?: return

        // For example, a mixed box whose count drops to 0 becomes unchecked.
        if(checkable.state == null && parent.countCheckedChild == 0){
            checkable.state = false
            return
        }

        if(checkable.state == null && parent.isNeedCheckAllChild()){
            checkable.state = true
            return
        }

        // The box is still mixed, so it is left as is and only the child flag is cleared.
        if(checkable.state == null){
            parent.needUpdateBecauseChild = false
        }else{
            checkable.state = parent.getState()
        }

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Log.d("onCheckedChanged", isChecked.toString())
    }

    override fun onStateChanged(checkBox: IndeterminateCheckBox, state: Boolean?) {
        Log.d("onStateChanged", state.toString())


        val parent = (getParent() as CheckableParent<C>?) ?: return

        if(state != null && !parent.needUpdateBecauseChild){
            val childList = parent.childList
            if(state){
                parent.needCheckAllChild()
            }else{
                parent.needClearCheckAllChild()
            }

            for(child in childList) {
                child.isCheck = state
            }

            // Child rows start right after this row and are refreshed only while the group is
            // expanded and the adapter is not binding.
            if( isExpanded && !expandableAdapter.isBinding) {
                expandableAdapter.notifyItemRangeChanged(adapterPosition + 1, childList.size)
            }

        }else{
            parent.needUpdateBecauseChild = false
        }
    }

}
