/*
 * Supplies the pieces RestFactory assembles: two interceptors, a configurable OkHttp client
 * builder and a Retrofit service builder. getHttpClient decides redirect handling and which
 * interceptors run. getApiService plugs a client into Retrofit with a Gson converter that has a
 * custom deserializer for the Hosts type. It also lets RestService methods return either RxJava2
 * types or coroutine Deferred results.
 */
@file:JvmName("RestFactoryKt")

package ru.gs.sscclient.arch.remote

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.gs.rest.server.CustomHttpClient
import ru.gs.sscclient.arch.data.receive.ConfigurationAnswer
import ru.gs.sscclient.arch.data.receive.HostDeserializer
import ru.gs.sscclient.utils.logs.FileLog

// логирующий интерсептор, пишет запросы и ответы в файловый лог
internal val httpLoggingInterceptor by lazy {
    CustomHttpLoggingInterceptor { message -> FileLog.i("RestFactory: $message") }.apply {
        level = CustomHttpLoggingInterceptor.Level.BASIC
    }
}

// добавляем в запрос версию и идентификатор приложения
internal val customInterceptor = Interceptor { chain ->
    val newRequest = chain.request().newBuilder()
        .header("App-Version", CustomHttpClient.apkVersionCode)
        .header("App-Id", CustomHttpClient.appPackageId)
        .build()
    // The rebuilt request is what continues down the chain; header() above replaces any value of
    // the same name already on the request.
    chain.proceed(newRequest)
}

/**
 * Uses a 40 s read timeout and a 5 s connect timeout. Interceptors are added as application
 * interceptors in argument order, and with none given a plain client is returned.
 */
internal fun getHttpClient(followRedirects: Boolean, vararg interceptors: Interceptor): OkHttpClient {
    // OkHttp rejects a protocol list without HTTP/1.1, so removing it would make the builder
    // throw.
    val protocols = arrayListOf(Protocol.HTTP_1_1, Protocol.HTTP_2)

    val builder = OkHttpClient.Builder()
        .apply { protocols(protocols) }
        .readTimeout(40000, TimeUnit.MILLISECONDS)
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .followRedirects(followRedirects)

    for (interceptor in interceptors) {
        builder.addInterceptor(interceptor)
    }

    val client = builder.build()

    return client
}

// конфигурируем парсер gson
private fun getGsonBuilder(): GsonBuilder {
    // Lenient mode accepts relaxed JSON syntax, and values of the Hosts type are parsed by
    // HostDeserializer instead of by reflection.
    val gsonBuilder = GsonBuilder()
        .setLenient()
        .registerTypeAdapter(
            object : TypeToken<ConfigurationAnswer.Configuration.Network.Hosts>() {}.type,
            HostDeserializer()
        )
    return gsonBuilder
}

// метод, возвращающий сервис, через который проводится обращение к rest api
internal fun getApiService(baseUrl: String, client: OkHttpClient): RestService {
    // serializeNulls makes request bodies carry null fields as explicit nulls instead of omitting
    // them. Each call creates a new Retrofit instance and a new Gson.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().serializeNulls().create()))
        .client(client)
        .build()
        .create(RestService::class.java)
}
