/*
 * Fetches the same public departments endpoint, but returns the
 * AvailableDepartmentsAnswer.Department array as received, without mapping it for the UI. Loading
 * is posted from doOnSubscribe, so it comes when the subscription starts. The request runs on a
 * new thread, results arrive on the main thread, and the subscription is disposed in doFinally.
 * Success posts the array, or a DepartmentListIsEmptyException error when the array is empty.
 */
package ru.gs.sscclient.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.data.receive.AvailableDepartmentsAnswer
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadOrgsListUseCase @Inject constructor() : MediatorUseCase<String, Array<AvailableDepartmentsAnswer.Department>>() {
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
                    result.postValue(Result.Loading)
                    FileLog.i("Loading Available Public Departments")
                }
                .subscribe({
                    FileLog.i("Loading configuration for receiving public servers is success")
                    val data = it.departments

                    // Example: an answer with no departments yields
                    // Result.Error(DepartmentListIsEmptyException()) instead of Success with an
                    // empty array.
                    if (data.isEmpty())
                        result.postValue(Result.Error(DepartmentListIsEmptyException()))
                    else
                        result.postValue(Result.Success(data))
                }, {
                    FileLog.e("Error happen during loading configuration for receiving public servers")
                    result.postValue(Result.Error(it))
                    it.printStackTrace()
                    FileLog.e(it)
                })
        } catch(e: Exception){
            FileLog.e("Error happen during loading configuration for receiving public servers")
            e.printStackTrace()
            FileLog.e(e)
            // Exceptions thrown before subscribing, such as from URL formatting, land here instead
            // of in the error callback.
            result.postValue(Result.Error(e))
        }
    }
}
