/*
 * Repository contract for registering and unregistering push data, mirroring the remote interface.
 */
package ru.gs.sscclient.arch.data.fcm

import io.reactivex.Completable

interface FcmRepository {
    fun register(registerData: RegisterData): Completable
    fun unregister(registerData: RegisterData): Completable
}
