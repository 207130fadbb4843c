/*
 * Lazily builds the shared OkHttp clients and the Retrofit service, creating each once on first
 * access; the getters return those cached instances.
 */
package ru.gs.sscclient.arch.remote

import kotlin.text.dropLast
import okhttp3.OkHttpClient

object RestFactory {
    internal val baseUrl: String
        get() = "https://localhost"
    internal val client by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getHttpClient(true, httpLoggingInterceptor, customInterceptor)
    }
    internal val clientWithOutRedirect by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getHttpClient(false, httpLoggingInterceptor, customInterceptor)
    }
    /**
     * Builds its own redirect-following client rather than reusing client.
     */
    internal val apiServiceWithToken by lazy {
        getApiService(baseUrl, getHttpClient(true, httpLoggingInterceptor, customInterceptor))
    }

    fun getFormattedServerUrl(serverAddress: String): String {
        val lastChar = serverAddress.last().toString()
        val serverAddressNew = if (lastChar == "/") {
            serverAddress.dropLast(1)
        } else {
            serverAddress
        }
        return if (serverAddressNew.contains("http")) {
            serverAddressNew
        } else {
            "http://$serverAddressNew"
        }
    }

    fun getApiServiceWithToken(): RestService {
        return apiServiceWithToken
    }

    fun getClient(): OkHttpClient {
        return client
    }

    fun getClientWithOutRedirect(): OkHttpClient {
        return clientWithOutRedirect
    }
}
