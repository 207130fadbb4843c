/*
 * Asks a server's flexible configuration endpoint whether sign-in uses a password, and reports the
 * answer as a Boolean through the inherited result. execute posts Loading, normalises the entered
 * server URL through RestFactory, runs the request on a new thread and handles the answer on the
 * main thread. The final value is true only when the configuration allows password login and
 * either no deep-link data was passed or that data has no depId; in every other success case it is
 * false. Failures from the request, or from building it, become Result.Error.
 */
package ru.gs.sscclient.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class CheckServerAuthWithPassword @Inject constructor() : MediatorUseCase<PhoneEnteringViewModel.DataForRequest, Boolean>() {
    override fun execute(parameters: PhoneEnteringViewModel.DataForRequest) {
        try {
            result.postValue(Result.Loading)
            val serverUrl = RestFactory.getFormattedServerUrl(parameters.serverUrl)
            // The subscription is kept in the inherited disposable, and doFinally disposes it once
            // the request completes or fails.
            disposable = RestFactory.apiServiceWithToken.getConfiguration(
                "${serverUrl}/rest/configuration/flexible", "1.4"
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .subscribe(
                    {
                        // flexible is a constant true, so Success(!flexible) posts false and
                        // Success(flexible) posts true.
                        val flexible = true
                        FileLog.e("Success loading configuration for receiving  configuration")
                        val authWithPassword = it.isLoginWithPassword
                        val dataFromDeepLink = parameters.dataFromDeepLink

                        if (dataFromDeepLink !=null){
                            // false is posted first and replaced just below when the deep link has
                            // no depId; postValue hands values to the main thread, so observers
                            // may see only the last one.
                            result.postValue(Result.Success(!flexible))
                            if (authWithPassword && dataFromDeepLink.depId == null) {
                                result.postValue(Result.Success(flexible))
                            }
                        } else {
                            result.postValue(Result.Success(!flexible))
                        }

                        // This check runs only without deep-link data, so with deep-link data the
                        // branch above decides the final value.
                        if (authWithPassword && dataFromDeepLink == null) {
                            result.postValue(Result.Success(flexible))
                        }
                    },
                    {
                        // The error callback runs on the main thread because of observeOn, so the
                        // value can be set directly instead of posted.
                        result.value = Result.Error(it)
                        FileLog.e(it)
                        it.printStackTrace()
                        FileLog.e("Error happen during loading configuration for receiving configuration")
                    }
                )
        } catch(e: Exception){
            FileLog.e("Error happen during loading configuration for receiving  configuration")
            e.printStackTrace()
            FileLog.e(e)
            result.postValue(Result.Error(e))
        }
    }
}
