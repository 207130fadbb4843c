/*
 * Holds the department lists for a chooser screen and fetches them through the repository. Queries
 * run on an IO thread and deliver their results on the main thread, so LiveData values are set
 * there. Construction immediately starts loading the selected ids. loadAll fills departments,
 * while getDepartmentsByName records the filter and fills filteredDepartments. Every subscription
 * is added to one CompositeDisposable.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.data.AssignedDepartmentsRepository
import java.util.TreeSet

class AssignedDepartmentViewModel(
        val context: Application,
        val accId: Long,
        val assignedDepartmentRepository: AssignedDepartmentsRepository
) : AndroidViewModel(context) {
    /**
     * The backing lazy delegates create each LiveData and the selection set only on first access,
     * and the public properties read through them.
     */
    private val departmentsLazy = lazy { DepartmentLiveData() }
    val departments: MutableLiveData<List<Department>> by departmentsLazy
    private val filteredDepartmentsLazy = lazy { DepartmentLiveData() }
    val filteredDepartments: MutableLiveData<List<Department>> by filteredDepartmentsLazy
    private val selectedDepartmentsLazy = lazy { TreeSet<Int>() }
    val selectedDepartments: TreeSet<Int> by selectedDepartmentsLazy
    val disposables = CompositeDisposable()

    var currentFilter = ""
        private set

    /**
     * The selection arrives asynchronously, so selectedDepartments may still be empty right after
     * construction until the main thread delivers the ids.
     */
    init {
        loadSelectedFromPreferences()
    }

    /**
     * Returns the same filteredDepartments instance on every call, so observers attached earlier
     * also receive each new filtered result; if two lookups overlap, whichever finishes last sets
     * the value.
     */
    fun getDepartmentsByName(name: String): LiveData<List<Department>> {
        currentFilter = name
        loadByName(name)
        return filteredDepartments
    }

    fun loadSelectedFromPreferences() {
        disposables.add(
                assignedDepartmentRepository.getSelectedAssignedDepartmentIds()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // addAll only adds ids and never removes any, so calling
                            // loadSelectedFromPreferences again merges the result into the
                            // existing selection instead of replacing it.
                            selectedDepartments.addAll(it)
                        }
        )
    }

    fun loadAll() {
        disposables.add(
                assignedDepartmentRepository.getAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { departments.value = it }
        )
    }

    fun loadByName(name: String) {
        disposables.add(
                assignedDepartmentRepository.getByName(name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { filteredDepartments.value = it }
        )
    }
}
