/*
 * Checks whether a server answers at its address with the scheme it was given. execute formats the
 * URL and uses callRestHi to GET its rest/hi path. After Loading it emits one of three outcomes.
 * On a successful response it records the protocol and host in ServerInforamtion and emits Success
 * with the URL. On a redirect it emits Error with a RedirectException that holds the URL with the
 * scheme swapped. Otherwise it emits Error with the response message or the thrown exception.
 */
package ru.gs.sscclient.domain.auth

import io.ktor.http.Url

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import ru.gs.rest.server.ServerInforamtion
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class CheckProtocolUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    FlowUseCase<String, Url>(dispatcher) {

    /**
     * Both values are matched as substrings anywhere in the URL, so https has to be tested before
     * http, which it contains.
     */
    internal val https = "https"
    internal val http = "http"

    override fun execute(parameters: String): Flow<Result<Url>> = flow {
        try {
            emit(Result.Loading)
            val formattedServiceUrl = RestFactory.getFormattedServerUrl(parameters)
            val response: Response = callRestHi(formattedServiceUrl)
            if (response.isSuccessful) {
                val data = Url(formattedServiceUrl)
                ServerInforamtion.putUrl(data.protocol.name, data.host)
                emit(Result.Success(Url(formattedServiceUrl)))
                return@flow
            } else if (response.isRedirect) {
                // On redirect, report the URL with the opposite scheme
                if (formattedServiceUrl.contains(https)) {
                    // replace changes every occurrence of https in the string, not only the
                    // scheme.
                    emit(Result.Error(RedirectException(formattedServiceUrl.replace(https, http))))
                    return@flow
                } else if (formattedServiceUrl.contains(http)) {
                    emit(Result.Error(RedirectException(formattedServiceUrl.replace(http, https))))
                    return@flow
                }
            } else {
                emit(Result.Error(Throwable(response.message())))
                return@flow
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
            FileLog.e(e)
            e.printStackTrace()
            return@flow
        }
    }

    /**
     * HttpUrl.parse returns null for input it cannot parse as an http or https URL, and that case
     * becomes IllegalArgumentException. The client is taken from getClientWithOutRedirect so that
     * 3xx answers can reach execute as isRedirect. The call runs synchronously on the flow's
     * thread.
     */
    internal fun callRestHi(serverUrl: String): Response {
        val url: HttpUrl =
            HttpUrl.parse("$serverUrl/rest/hi") ?: throw IllegalArgumentException("Malformed data URL")
        val httpBuilder: HttpUrl.Builder = url.newBuilder()
        val request: Request = Request.Builder()
            .url(httpBuilder.build())
            .get()
            .build()
        val client: OkHttpClient = RestFactory
            .getClientWithOutRedirect()
        return client.newCall(request).execute()
    }
}
