/*
 * Contract for map user data. Last locations, last gauge values and the users list style come back
 * as Singles. A task assignment returns the raw HTTP Response as an Observable, and a user looked
 * up by id comes back as an unparsed response body.
 */
package ru.gs.sscclient.arch.data.map.users

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.Response
import okhttp3.ResponseBody

import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.LastGaugesResponse
import ru.gs.sscclient.arch.remote.map.users.points.lastlocations.LastUsersLocationResponse
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.domain.map.usersinfo.ToAssignTaskToUser

interface DefaultMapUsersRepository {

    fun getLastUsersLocations(): Single<LastUsersLocationResponse>

    fun getLastUsersGauges(): Single<LastGaugesResponse>

    fun getUsersListStyle(): Single<UsersListStyle>

    fun assignUserToTask(toAssignTaskToUser: ToAssignTaskToUser): Observable<Response>

    fun getUserById(userId: Int): Single<ResponseBody>
}
