/*
 * Declares how optional profile changes are sent, with the raw HTTP response delivered
 * asynchronously.
 */
package ru.gs.sscclient.arch.data.editaccount

import io.reactivex.Observable
import okhttp3.Response

interface DefaultEditAccountRepository {
    fun changeUserInfo(avatarName:String?, userName:String?, email:String?, phone:String?, password:String?): Observable<Response>
}
