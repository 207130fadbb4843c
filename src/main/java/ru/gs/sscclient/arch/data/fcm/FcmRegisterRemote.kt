/*
 * Declares remote calls that register or unregister push data, each returning a Completable.
 */
package ru.gs.sscclient.arch.data.fcm

import io.reactivex.Completable

interface FcmRegisterRemote {
    fun register(registerData: RegisterData): Completable
    fun unregister(registerData: RegisterData): Completable
}
