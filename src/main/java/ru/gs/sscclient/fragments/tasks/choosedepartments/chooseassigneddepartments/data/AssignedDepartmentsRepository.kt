/*
 * Declares the asynchronous data source behind the assigned-department chooser; every query
 * returns an RxJava Single, which yields one result or an error and does its work only when
 * subscribed.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.data

import io.reactivex.Single
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import java.util.TreeSet

interface AssignedDepartmentsRepository {
    fun getSelectedAssignedDepartmentIds(): Single<TreeSet<Int>>

    fun getAll(): Single<List<Department>>

    fun getRange(from: Int, count: Int): Single<List<Department>>

    fun getByName(name: String): Single<List<Department>>
}
