/*
 * Lets department views hand a tapped department back to whoever listens.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.jext.multi.Department

/**
 * Called with the work-group department the user tapped.
 */
interface DepartmentClickListenerCallback {
    fun onDepartmentClickListenerCallback(department: Department)
}
