package ru.gs.sscclient.arch.data.smsDiagnostics

import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class Geo4meRest {
    /** The service's address: the [BASE_URL_PROPERTY] setting when set, else the service's own. */
    val BASE_URL: String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() }
            ?: "https://diagnostics.example/"
    val geo4MeApiService: Geo4MeApiService

    /**
     * Builds the whole HTTP stack once per instance; interceptors are fixed after that.
     */
    init {
        geo4MeApiService = getRetrofit(getOkHttp(getLogInterceptor()), BASE_URL).create(Geo4MeApiService::class.java)
    }

    private fun getLogInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // NONE keeps request and response data, including the data sent by putPersonData, out of the log.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }

    private fun getOkHttp(vararg interceptors: Interceptor): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()

        // Interceptors run in the order they are passed.
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }

    private fun getRetrofit(httpClient: OkHttpClient, url: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
                .client(httpClient)
                .build()
    }

    companion object {
        /** Setting (system property) that points the diagnostics calls at another host, e.g. a local stand-in. */
        const val BASE_URL_PROPERTY = "diagnostics.base.url"
    }
}
