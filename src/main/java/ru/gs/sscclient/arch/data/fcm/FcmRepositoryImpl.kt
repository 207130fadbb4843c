/*
 * Passes register and unregister calls straight to an FcmRegisterRemote. The secondary constructor
 * builds that remote from a User, while the primary constructor accepts any implementation.
 */
package ru.gs.sscclient.arch.data.fcm

import io.reactivex.Completable
import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.remote.fcm.FcmRegisterRemoteImpl

class FcmRepositoryImpl(val fcmRegisterRemote: FcmRegisterRemote) : FcmRepository {
    constructor(user: User):this(FcmRegisterRemoteImpl(user))

    override fun register(registerData: RegisterData) = fcmRegisterRemote.register(registerData)
    override fun unregister(registerData: RegisterData) = fcmRegisterRemote.unregister(registerData)

}
