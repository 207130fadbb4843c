/*
 * Sends a task assignment for a user through the repository and reports the outcome through the
 * inherited result. The request runs on the IO scheduler and is observed on the Android main
 * thread. Its subscription joins the caller's CompositeDisposable, so disposing that container
 * cancels it.
 */
package ru.gs.sscclient.domain.map.usersinfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.HttpException

import ru.gs.sscclient.arch.data.map.users.MapUsersRepository
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class AssignTaskToUserUseCase @Inject constructor(val repository:MapUsersRepository):CompositeDisposableMediatorUseCase<ToAssignTaskToUser, Unit>(){
    override fun execute(parameters: ToAssignTaskToUser, disposable: CompositeDisposable) {
        try {
            disposable+=repository.assignUserToTask(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{
                    result.postValue(Result.Error(it))
                }
                .subscribe({
                    handleResponse(it)
                }, {
                    FileLog.e("AssignTaskToUserUseCase assignment failed with ${it.localizedMessage}")
                })
        }catch (e:Exception){
            FileLog.e("AssignTaskToUserUseCase data load failed with ${e.localizedMessage}")
            throw e
        }
    }

    private fun handleResponse(response: Response) {
        // A successful HTTP status posts Success(Unit); any other status is turned into an
        // HttpException and posted as Error.
        if (response.isSuccessful) result.postValue(Result.Success(Unit))
        else {val body: ResponseBody = response.body()?:throw Exception()
            // The error body and the raw okhttp response are combined into a retrofit Response so
            // that HttpException can carry its status and message.
            val error = retrofit2.Response.error<Any>(body, response)
            val exception = HttpException(error)
            result.postValue(Result.Error(exception))}
    }
}
