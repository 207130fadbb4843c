/*
 * Backs the repository with a DepartmentList. Each query wraps its call in Single.fromCallable, so
 * the work runs on whatever scheduler the subscriber picks. The shared compose step then turns the
 * stored records into model Department objects and calls clearData on the list once the mapped
 * result is built. Only getAll checks isLoaded and fills the list from the database first.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.data

import io.reactivex.Single
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import ru.gs.sscclient.jext.multi.DepartmentList
import java.util.TreeSet

class AssignedDepartmentsRepositoryImpl(val departmentList: DepartmentList) :
    AssignedDepartmentsRepository {
    override fun getSelectedAssignedDepartmentIds(): Single<TreeSet<Int>> =
        Single.fromCallable {
            // A TreeSet keeps the ids sorted and drops duplicates, so selected values 5, 2, 5
            // become {2, 5}; each element is converted with toInt() before insertion.
            TreeSet<Int>().apply {
                addAll(RightFilterDrawer.getSelectedAssignedDepartments().map { it.toInt() })
            }
        }

    override fun getAll(): Single<List<Department>> =
        Single.fromCallable {
            // The list is filled from the database only when isLoaded() is false, and always
            // before its items are read.
            if (!departmentList.isLoaded()) departmentList.fillFromDb()
            departmentList.getItems()
        }.getComposeOperator()

    /**
     * from and count are passed unchanged to getByRange; this path does no load check of its own.
     */
    override fun getRange(from: Int, count: Int): Single<List<Department>> =
        Single.fromCallable {
            departmentList.getByRange(from, count)
        }.getComposeOperator()


    override fun getByName(name: String): Single<List<Department>> =
        Single.fromCallable {
            departmentList.findByName(name)
        }.getComposeOperator()

    // Maps the stored departments to view models and releases the loaded list afterwards
    private fun Single<List<ru.gs.sscclient.jext.multi.Department>>.getComposeOperator(): Single<List<Department>> =
        this.compose { departmentSource ->
            departmentSource
                .toObservable()
                .flatMapIterable { it }
                .map { Department(it.depId, it.name, it.logoName) }
                .toList()
                .map { it.also { departmentList.clearData() } }
        }

}
