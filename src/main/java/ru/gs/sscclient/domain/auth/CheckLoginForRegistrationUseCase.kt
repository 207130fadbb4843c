/*
 * Checks whether the signed-in Firebase user's phone number can still be registered as a login on
 * a given server. The outcome is posted to the inherited result. execute posts Loading and sends
 * the number to the server's registration checklogin endpoint on a new thread. On the main thread
 * it then posts Success with the availability flag, or Error.
 */
package ru.gs.sscclient.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.gs.sscclient.arch.data.dto.CheckLoginDTO
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class CheckLoginForRegistrationUseCase @Inject constructor() :
    MediatorUseCase<CheckLoginForRegistrationCredentials, Boolean>() {

    override fun execute(parameters: CheckLoginForRegistrationCredentials) {
        try {

            val formattedUrl = RestFactory.getFormattedServerUrl(parameters.serverUrl)
            // Only the first plus sign is removed. A user without a phone number gives a null
            // login, and that null is still sent.
            val login = parameters.firebaseUser.phoneNumber?.replaceFirst("\\+".toRegex(), "")
            result.postValue(Result.Loading)
            // Exceptions thrown while the request is built, such as by URL formatting, reach the
            // outer catch. Network errors arrive in the subscriber's error callback.
            disposable = RestFactory.getApiServiceWithToken().checkLogin(
                formattedUrl + "/rest/registration/checklogin",
                CheckLoginDTO
                    (login)
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .subscribe(
                    {
                        result.postValue(Result.Success(it.isLoginAvailableForRegistration))
                    },
                    {
                        FileLog.e("Error happen during check login for registration \n $it")
                        it.printStackTrace()
                        result.postValue(Result.Error(it))
                    }
                )
        } catch (e: Exception) {
            FileLog.e("Error happen during check login for registration \n $e")
            e.printStackTrace()
            FileLog.e(e)
            result.postValue(Result.Error(e))
        }
    }
}
