/*
 * Declares the callback invoked with the department whose row was clicked.
 */
package ru.gs.sscclient.ui.signin.choosedepartment

interface DepartmentsListActions {

    fun onDepartmentRowClicked(department: DepartmentsListFragment.Department)

}
