/*
 * Serves department queries from a DepartmentList, each wrapped in Single.fromCallable so the work
 * runs only on subscription, on whatever scheduler the caller picks. Department list results pass
 * through getComposeOperator, which maps every stored record to a UI Department and then calls
 * clearData on the shared list. As a result, the list keeps loaded data only until one query's
 * result is built.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.data

import io.reactivex.Single
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import ru.gs.sscclient.jext.multi.DepartmentList
import java.util.TreeSet

class DepartmentsRepositoryImpl(val departmentList: DepartmentList): DepartmentsRepository {
    override fun getSelectedDepartmentIds(): Single<TreeSet<Int>> {
        // Selected ids come from RightFilterDrawer rather than departmentList, and the TreeSet
        // keeps them sorted and drops duplicates.
        return Single.fromCallable {
            val result = TreeSet<Int>()
            RightFilterDrawer.getSelectedDepartments().forEach {
                result.add(it.toInt())
            }
            return@fromCallable result
        }
    }
    override fun getAll(): Single<List<Department>> {
        return Single.fromCallable {
                // The list loads from the database only when it is not already loaded; because
                // each result clears the data afterwards, a later getAll loads again.
                if (!departmentList.isLoaded())
                    departmentList.fillFromDb()
            departmentList.getItems()
            }.compose {
                getComposeOperator(it)
            }
    }
    override fun getRange(from: Int, count: Int): Single<List<Department>> {
        return Single.fromCallable {
                departmentList.getByRange(from, count)
            }.compose {
                getComposeOperator(it)
            }
    }
    override fun getByName(name: String): Single<List<Department>> {
        return Single.fromCallable {
                departmentList.findByName(name)
            }.compose {
                getComposeOperator(it)
            }
    }

    // Converts stored departments to UI models, then releases the loaded data
    private fun getComposeOperator(it: Single<List<ru.gs.sscclient.jext.multi.Department>>) =
        it.toObservable()
            .flatMapIterable { list -> list }
            .map {
                Department(it.depId, it.name, it.logoName)
            }
            .toList()
            .map {
                departmentList.clearData()
                return@map it
            }
}
