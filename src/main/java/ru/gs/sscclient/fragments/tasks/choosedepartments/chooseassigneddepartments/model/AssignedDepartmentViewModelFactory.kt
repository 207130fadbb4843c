/*
 * Lets ViewModelProvider build an AssignedDepartmentViewModel from the application, account id and
 * repository that this factory stores.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.data.AssignedDepartmentsRepository

class AssignedDepartmentViewModelFactory(
        val context: Application,
        val accId: Long,
        val assignedDepartmentRepository: AssignedDepartmentsRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored and the same view model type is always built; the unchecked cast is
     * erased, so a mismatched request fails with ClassCastException where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AssignedDepartmentViewModel(
                    context,
                    accId,
                    assignedDepartmentRepository
            ) as T
}
