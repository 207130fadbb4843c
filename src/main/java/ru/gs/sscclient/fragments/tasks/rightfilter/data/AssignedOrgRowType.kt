/*
 * Binds the filter row that chooses assigned departments. On each bind it connects the choose
 * button to the given listener and enables it from the drawer's global state. It also derives a
 * count, name and logo from the drawer's selected department ids and passes them, with the button
 * and image, to the drawer's updateForChoose. updateChooseAssignedDepartment relies on the views
 * saved during the latest bind.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.jext.multi.DepartmentList

class AssignedOrgRowType constructor(private val chooseAssignedDepBtnListener: View.OnClickListener,
                                     private val departmentList: DepartmentList,
                                     val context: Context,
                                     private val rightFilterDrawer: RightFilterDrawer,
                                     val taskListFragment: TaskListFragment)
    :RightFilterRowType {

    /**
     * Saved on every bind for use by updateChooseAssignedDepartment; calling that method before
     * the first bind throws.
     */
    private lateinit var chooseAssignedDepBtn: Button

    private lateinit var chooseAssignedDepImv: ImageView

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val assignedOrgViewHolder=holder as RightFilterViewHolderFactory.Companion.AssignedOrgViewHolder
        val selectedAssignedDepartments= RightFilterDrawer.getSelectedAssignedDepartments()
        chooseAssignedDepImv=assignedOrgViewHolder.chooseAssignedDepImv
        val chooseAssignedDep=assignedOrgViewHolder.chooseAssignedDepBtn
        chooseAssignedDep.setText(R.string.choose)
        chooseAssignedDep.setOnClickListener(chooseAssignedDepBtnListener)
        chooseAssignedDep.isEnabled=RightFilterDrawer.isEnabled()
        chooseAssignedDepBtn=chooseAssignedDep

        // More than one selected id shows only the count, one id shows that department's name and
        // logo, and none passes zero. For example, selected ids {5} with department 5 in
        // departmentList gives (1, its name, its logo).
        if(selectedAssignedDepartments.size>1)
            updateChooseAssignedDepartment(selectedAssignedDepartments.size,null,null)
        else if(selectedAssignedDepartments.size==1) {
            // The selected id is compared as a Long against depId. If it matches no department,
            // updateForChoose is not called on this bind, and the button keeps its reset text.
            for (assignedDepartment in departmentList.items) {
                if(selectedAssignedDepartments.contains(assignedDepartment.depId.toLong()))
                    updateChooseAssignedDepartment(selectedAssignedDepartments.size, assignedDepartment.name,assignedDepartment.getLogoUri(context))
            }
        }
        else updateChooseAssignedDepartment(0,null,null)

    }

    fun updateChooseAssignedDepartment(countSelectedNewsType: Int, selectedAssignedDepName: String?, icon: Uri?){
        rightFilterDrawer.updateForChoose(chooseAssignedDepBtn, chooseAssignedDepImv,countSelectedNewsType,selectedAssignedDepName,icon)
    }

    /**
     * The factory must build an AssignedOrgViewHolder for type 17, or the cast in onBindViewHolder
     * fails.
     */
    override fun getItemViewType() = 17
}
