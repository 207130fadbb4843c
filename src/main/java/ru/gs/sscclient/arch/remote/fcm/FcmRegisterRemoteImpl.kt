/*
 * Registers and unregisters a push token with the user's server over REST, and turns each reply
 * into a Completable. Both methods send the same request body to a path under the user's server
 * URL, together with the user's token. They then map the answer in the same way.
 */
package ru.gs.sscclient.arch.remote.fcm

import io.reactivex.Completable

import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.data.fcm.FcmRegisterRemote
import ru.gs.sscclient.arch.data.fcm.RegisterData
import ru.gs.sscclient.arch.remote.RestFactory

class FcmRegisterRemoteImpl(
    val user: User
) : FcmRegisterRemote {

    override fun register(registerData: RegisterData): Completable {
        return RestFactory.getApiServiceWithToken().registerPushNotification(
            "${user.serverUrl}/rest/mobile/register",
            user.token,
            FcmRegisterRequest(registerData.regId, registerData.fqn)
        ).flatMapCompletable {
            // Only a res of 1 completes the call. Any other value, for example 0, fails with an
            // Exception that carries resText as its message.
            if (it.res == 1) {
                Completable.complete()
            } else {
                Completable.error(Exception(it.resText))
            }
        }
    }

    override fun unregister(registerData: RegisterData): Completable {
        return RestFactory.getApiServiceWithToken().unregisterPushNotification(
            "${user.serverUrl}/rest/mobile/unregister",
            user.token,
            FcmRegisterRequest(registerData.regId, registerData.fqn)
        ).flatMapCompletable {
            // This uses the same rule as register: a res of 1 completes, and any other value fails
            // with resText.
            if (it.res == 1) {
                Completable.complete()
            } else {
                Completable.error(Exception(it.resText))
            }
        }
    }
}
