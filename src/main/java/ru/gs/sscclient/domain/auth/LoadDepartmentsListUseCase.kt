/*
 * Fetches the server's public departments and turns them into a list for the department picker.
 * execute normalises the server URL, requests the departments endpoint on a new thread, handles
 * the answer on the main thread and disposes the subscription in doFinally. Each department
 * becomes a DepartmentsListFragment.Department built from its id as an Int and its name. An empty
 * list is reported as a DepartmentListIsEmptyException error rather than as an empty success. No
 * Loading state is posted before the request.
 */
package ru.gs.sscclient.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadDepartmentsListUseCase @Inject constructor() : MediatorUseCase<String, ArrayList<Any>>() {
    override fun execute(parameters: String) {
        try {
            val serverUrl = RestFactory.getFormattedServerUrl(parameters)

            disposable = RestFactory.apiServiceWithToken.getAvailablePublicDepartments(
                "${serverUrl}/rest/departments/public"
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disposable.dispose()
                }
                .doOnSubscribe {
                    FileLog.d("Loading Available Public Departments")
                }
                .subscribe({ result ->
                    FileLog.d("Loading configuration for receiving public servers is success")
                    // The element type is Any so the list matches the use case's ArrayList<Any>
                    // output.
                    val dataToUi = arrayListOf<Any>()

                    result.departments.forEach {
                        dataToUi.add(DepartmentsListFragment.Department(it.id.toInt(), it.name))
                    }

                    // Example: zero departments post
                    // Result.Error(DepartmentListIsEmptyException()), while three departments post
                    // Success with three items.
                    if (dataToUi.isEmpty())
                        // The lambda parameter named result hides the inherited field, so
                        // this.result is needed to reach the LiveData.
                        this.result.postValue(Result.Error(DepartmentListIsEmptyException()))
                    else
                        this.result.postValue(Result.Success(dataToUi))

                }, {
                    FileLog.e("Error happen during loading configuration for receiving public servers")
                    this@LoadDepartmentsListUseCase.result.postValue(Result.Error(it))
                    it.printStackTrace()
                    FileLog.e(it)
                })
        } catch(e: Exception){
            FileLog.e("Error happen during loading configuration for receiving public servers")
            e.printStackTrace()
            FileLog.e(e)
            // Exceptions thrown while building the request, such as from URL formatting, are
            // caught here rather than in the error callback.
            result.postValue(Result.Error(e))
        }
    }
}
