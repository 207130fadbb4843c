/*
 * Declares asynchronous department queries returning RxJava Single results: selected department
 * ids as a sorted set, and department lists whole, by range or by name.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.data

import io.reactivex.Single
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import java.util.TreeSet

interface DepartmentsRepository {

    fun getSelectedDepartmentIds(): Single<TreeSet<Int>>
    fun getAll():Single<List<Department>>
    fun getRange(from: Int, count: Int):Single<List<Department>>
    fun getByName(name: String):Single<List<Department>>

}
