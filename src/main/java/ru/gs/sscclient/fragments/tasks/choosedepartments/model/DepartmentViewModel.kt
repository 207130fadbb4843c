/*
 * Holds the screen's department lists as LiveData and fills them through DepartmentsRepository.
 * Each load runs the repository Single on the io scheduler, delivers the result on the main thread
 * and keeps its subscription in disposables. Full loads go to departments, name searches go to
 * filteredDepartments, and selected ids are merged into selectedDepartments as soon as the model
 * is created.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.DepartmentLiveData
import ru.gs.sscclient.fragments.tasks.choosedepartments.data.DepartmentsRepository
import java.util.TreeSet

class DepartmentViewModel(
    val context: Application, 
    val accId: Long,
    val departmentRepository: DepartmentsRepository
): AndroidViewModel(context) {
    val departments: MutableLiveData<List<Department>> by lazy { DepartmentLiveData() }
    val filteredDepartments: MutableLiveData<List<Department>> by lazy { DepartmentLiveData() }
    val selectedDepartments by lazy {TreeSet<Int>()}
    var currentFilter = ""
        private set
    val disposables = CompositeDisposable()

    init {
        loadSelectedFromPreferences()
    }
    
    fun getDepartmentsByName(name: String): LiveData<List<Department>> {
        // The filter is recorded before the query starts, so currentFilter shows the latest
        // request even while its result is still pending.
        currentFilter = name
        loadByName(name)
        // Every call returns the same LiveData, so observers receive each search result as it
        // arrives.
        return filteredDepartments
    }

    fun loadSelectedFromPreferences() {
        disposables.add(
            departmentRepository.getSelectedDepartmentIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Ids are only added here, never removed, so a repeated call merges into the
                    // existing set.
                    selectedDepartments.addAll(it)
                }
        )
    }

    fun loadAll() {
        disposables.add(
            departmentRepository.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value: List<Department>? ->
                    departments.value = value
                }
        )
    }

    fun loadByName(name: String) {
        disposables.add(
            departmentRepository.getByName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value: List<Department>? ->
                    filteredDepartments.value = value
                }
        )
    }
}
