/*
 * Supplies ViewModelProvider with a DepartmentViewModel built from the application, account id and
 * repository passed in here.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.gs.sscclient.fragments.tasks.choosedepartments.data.DepartmentsRepository

class DepartmentViewModelFactory(
    val context: Application,
    val accId: Long,
    val departmentRepository: DepartmentsRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not inspected, and every request gets a new DepartmentViewModel cast to T.
        return DepartmentViewModel(context, accId, departmentRepository) as T
    }
}
