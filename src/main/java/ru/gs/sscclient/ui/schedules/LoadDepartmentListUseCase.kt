/*
 * A mediator use case that loads an account's departments from the database and posts them as a
 * list that starts with a "no organization" placeholder. It posts a value only for accounts
 * flagged as god or head inspector.
 */
package ru.gs.sscclient.ui.schedules

import javax.inject.Inject

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.jext.multi.DepartmentList
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadDepartmentListUseCase @Inject constructor() :
    MediatorUseCase<AppAccount, ArrayList<Any>>() {

    override fun execute(parameters: AppAccount) {

        try {
            // For other accounts nothing is posted, so the spinner's observer is never called.
            if (parameters.isGod  || parameters.isHeadInspector) {
                FileLog.d("LoadDepartmentListUseCase: receiving dep list data")
                val departmentList = DepartmentList(parameters.get_Id())
                departmentList.fillFromDb()

                val list = ArrayList<Any>()
                // Putting the placeholder first means spinner index 0 stands for no organization,
                // and department i sits at index i + 1.
                list.add(MyApp.context.getString(ru.gs.sscclient.R.string.no_organization))
                list.addAll(departmentList.items)

                result.postValue(Result.Success(list))
            }
        }
        catch (ex: Exception){
            // The failure is logged and then rethrown, so the caller of execute must handle it.
            FileLog.e("LoadDepartmentListUseCase: receiving dep list failed")
            throw ex
        }
    }
}
