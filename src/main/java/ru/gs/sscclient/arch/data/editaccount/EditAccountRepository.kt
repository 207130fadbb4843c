/*
 * Builds a partial user-profile update and sends it as a PATCH through OkHttp. Only non-null
 * arguments become JSON keys. The URL is built from the current account's server address and user
 * id, plus token, API version and language query parameters. The network call is wrapped in an
 * Observable, so nothing is sent until something subscribes.
 */
package ru.gs.sscclient.arch.data.editaccount

import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONStringer
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.mymodels.AppAccount
import java.util.Locale
import javax.inject.Inject

class EditAccountRepository @Inject constructor(): DefaultEditAccountRepository {
    override fun changeUserInfo(
        avatarName: String?,
        userName: String?,
        email: String?,
        phone: String?,
        password: String?
    ): Observable<Response> {
        val account = AppAccount.get()
        // The path is the account's server URL followed by /rest/users/ and the user id, so user
        // id 42 gives a path ending in /rest/users/42.
        val urlString = String.format("%s%s", account.serverUrl, String.format("/rest/users/%s", account.userId))
        val jsonhttpapi = JSONStringer()
        try {
            jsonhttpapi.`object`()
            if (avatarName != null) {
                // "DELETED" clears the avatar on the server
                if (avatarName == "DELETED") {
                    jsonhttpapi.key("avatar_file_name").value(null)
                } else {
                    jsonhttpapi.key("avatar_file_name").value(avatarName)
                }
            }
            if (userName != null) {
                jsonhttpapi.key("fio").value(userName)
            }
            if (phone != null) {
                jsonhttpapi.key("phone").value(phone)
            }
            if (email != null) {
                jsonhttpapi.key("email").value(email)
            }
            // Null, empty or whitespace-only passwords leave the key out of the body entirely.
            if (!password.isNullOrBlank()) {
                jsonhttpapi.key("paswd").value(password)
            }
            jsonhttpapi.endObject()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A malformed server URL throws here, at call time, rather than as an error emitted by the
        // returned Observable.
        val httpUrl = HttpUrl.parse(urlString)
            ?: throw IllegalArgumentException("Malformed user update data URL")

        val urlBuilder = httpUrl.newBuilder()
        urlBuilder.addQueryParameter("token", account.token)
        urlBuilder.addQueryParameter("apiVersion", "1.4")
        // Sends the device's language code, such as ru for a Russian default locale.
        urlBuilder.addQueryParameter("lang", Locale.getDefault().language)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonhttpapi.toString())
        val request = Request.Builder()
            .url(urlBuilder.build())
            .patch(body)
            .build()

        return Observable.fromCallable {
            val client = RestFactory.getClient()
            // execute blocks the subscribing thread. HTTP error statuses still arrive as a normal
            // Response, while I/O failures surface as onError.
            client.newCall(request).execute()
        }
    }

}
