/*
 * Implements the map user requests against the account's server. The read methods append a path to
 * the server URL captured at construction and delegate to the token-aware REST service, passing
 * the account token. Task assignment instead builds its own OkHttp POST with a JSON body and
 * token, version and language query parameters. It runs that request on the shared client only
 * when the returned Observable is subscribed.
 */
package ru.gs.sscclient.arch.data.map.users

import io.reactivex.Observable
import io.reactivex.Single

import java.util.Locale
import java.util.concurrent.Callable

import javax.inject.Inject

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONStringer

import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.LastGaugesResponse
import ru.gs.sscclient.arch.remote.map.users.points.lastlocations.LastUsersLocationResponse
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.domain.map.usersinfo.ToAssignTaskToUser
import ru.gs.sscclient.mymodels.AppAccount

class MapUsersRepository @Inject constructor() : DefaultMapUsersRepository {

    /**
     * The account and server URL are read once, when the repository is created; only
     * assignUserToTask re-reads the account on each call.
     */
    private val account: AppAccount = AppAccount.get()
    private val serverUrl: String = account.serverUrl

    override fun getLastUsersLocations(): Single<LastUsersLocationResponse> {
        val rest = RestFactory.apiServiceWithToken
        return rest.getLastUsersLocation(serverUrl + "/rest/users/locations", account.token)
    }

    override fun getLastUsersGauges(): Single<LastGaugesResponse> {
        val rest = RestFactory.apiServiceWithToken
        return rest.getLastUsersGauges(serverUrl + "/rest/users/gauges/values", account.token)
    }

    override fun getUsersListStyle(): Single<UsersListStyle> {
        val rest = RestFactory.apiServiceWithToken
        return rest.getUsersListStyle(serverUrl + "/layers/system/style", "USERS_TRACKING", account.token)
    }

    override fun assignUserToTask(toAssignTaskToUser: ToAssignTaskToUser): Observable<Response> {
        val account = AppAccount.get()
        // For taskId 42 this gives serverUrl + /rest/news/42/update.
        val url = String.format("%s%s", account.serverUrl, String.format("/rest/news/%s/update", toAssignTaskToUser.taskId))
        val object_stringer = JSONStringer()
        // For userId 7 this produces {"assigned_user_id":7}; a JSONException is only printed, and
        // the stringer's text is still sent.
        try {
            object_stringer.`object`()
            object_stringer.key("assigned_user_id").value(toAssignTaskToUser.userId)
            object_stringer.endObject()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A malformed URL throws here, at call time, before any Observable exists.
        val httpUrl = HttpUrl.parse(url) ?: throw IllegalArgumentException("Malformed user update data URL")
        val url_builder = httpUrl.newBuilder()
        url_builder.addQueryParameter("token", account.token)
        url_builder.addQueryParameter("apiVersion", "1.4")
        url_builder.addQueryParameter("lang", Locale.getDefault().language)
        val request_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object_stringer.toString())
        val request =
            Request.Builder()
                .url(url_builder.build())
                .post(request_body)
                .build()

        // execute() blocks, so the call runs on the subscribing thread; the subscriber gets the
        // open Response and must close it.
        return Observable.fromCallable(Callable<Response> {
            val response = RestFactory.client.newCall(request).execute()

            return@Callable response
        })
    }

    /**
     * The body is returned unparsed, and the second argument is passed as null.
     */
    override fun getUserById(userId: Int): Single<ResponseBody> {
        val rest = RestFactory.apiServiceWithToken
        return rest.getRequestRxSingle(
            serverUrl + String.format("/rest/users/%s", userId.toString()),
            null,
            account.token
        )
    }
}
