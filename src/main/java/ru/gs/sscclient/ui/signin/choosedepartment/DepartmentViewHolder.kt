/*
 * Binds one department row, giving the layout the department, the shared list view model and a
 * lifecycle owner so that LiveData used in the layout keeps updating.
 */
package ru.gs.sscclient.ui.signin.choosedepartment

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.databinding.DepartmentListItemBinding

class DepartmentViewHolder(val binding: DepartmentListItemBinding,
                           private val departmentsListViewModel: DepartmentsListViewModel,
                           private val adapterLifecycleOwner: LifecycleOwner): RecyclerView.ViewHolder(binding.root){

    fun bind(department: DepartmentsListFragment.Department){
        binding.apply {
            this.department = department
            this.viewModel = departmentsListViewModel
            this.lifecycleOwner = adapterLifecycleOwner
            // Applies bindings now rather than on the next frame, so a recycled row never briefly
            // shows the previous department.
            executePendingBindings()
        }
    }

}
