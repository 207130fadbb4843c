/*
 * Sends a profile change through the repository and posts Loading, then either a parsed
 * ChangeUserResponse or an error, to the inherited result. The request runs on the io scheduler
 * and delivers on the Android main thread, and its subscription goes into the caller's
 * CompositeDisposable. Stream errors arrive through doOnError, while the success callback turns a
 * non-successful HTTP reply into an HttpException. Exceptions thrown while the request is being
 * built are logged and rethrown.
 */
package ru.gs.sscclient.domain.accountinfo

import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import ru.gs.sscclient.arch.data.editaccount.EditAccountRepository
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class SaveUserInfoUseCase @Inject constructor(
    private val repository: EditAccountRepository
):CompositeDisposableMediatorUseCase<EditAccountPackage,ChangeUserResponse>(){
    override fun execute(parameters: EditAccountPackage, disposable : CompositeDisposable) {
        try {
            result.postValue(Result.Loading)
            val request: Disposable = repository.changeUserInfo(
                parameters.avatarName,
                parameters.userName, parameters.email, parameters.phone,parameters.password
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // doOnError reports the error; the subscribe error handler keeps it away from
                    // RxJava's global handler.
                    result.postValue(Result.Error(it))
                }
                .subscribe({
                if (it.isSuccessful) {
                    val json = it.body()
                    // A null body gives a null string, which Gson turns into a null response
                    // rather than throwing.
                    result.postValue(Result.Success(Gson().fromJson(json?.string(), ChangeUserResponse::class.java)))
                } else {
                    val body = it.body() ?: throw Exception()
                    val error = HttpException(retrofit2.Response.error<Any>(body, it))
                    result.postValue(Result.Error(error))
                }

            }, { })
            // Adding the subscription to the passed container lets whoever owns that container
            // cancel it.
            disposable += request
        } catch (e: Exception) {
            FileLog.e("LoadLayerBoundingBoxUseCase data load failed with ${e.localizedMessage}")
            throw e
        }

    }
}
