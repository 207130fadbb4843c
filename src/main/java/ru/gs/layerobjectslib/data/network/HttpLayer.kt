/*
 * Wraps a Ktor HttpClient with JSON support in suspend helpers for GET, DELETE, POST, PATCH and
 * PUT, each returning the response body parsed as a JsonElement. Every helper builds its URL with
 * buildUrl and hands fetch a lambda that performs the request. fetch prints the URL and raw body,
 * then parses the text. atPath then reads nested values from that result.
 */
package ru.gs.layerobjectslib.data.network

import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import ru.gs.layerobjectslib.encodeURL

open class HttpLayer {

    /**
     * One client per instance is shared by all requests; JsonFeature serializes bodyObject for the
     * JSON content type set below.
     */
    private val client = HttpClient {
        install(JsonFeature)
    }

    suspend fun makeGet(
        pathPart: String,
        queryParams: Map<String, Any> = mapOf()
    ) = fetch(
        url = buildUrl(pathPart, queryParams)
    ) { url ->
        return@fetch client.get(url)
    }

    suspend fun makeDelete(
        pathPart: String,
        queryParams: Map<String, Any> = mapOf()
    ) =
        fetch(
            url = buildUrl(pathPart, queryParams)
        ) { url ->
            return@fetch client.delete(url)
        }

    suspend fun <T : Any> makePost(
        pathPart: String,
        queryParams: Map<String, Any> = mapOf(),
        bodyObject: T
    ) =
        fetch(
            url = buildUrl(pathPart, queryParams)
        ) {
            return@fetch client.post<HttpResponse> {
                method = HttpMethod.Post
                url(it)
                // Without this JSON content type, JsonFeature would not serialize bodyObject.
                contentType(ContentType.Application.Json)
                body = bodyObject
            }
        }

    suspend fun <T : Any> makePatch(
        pathPart: String,
        queryParams: Map<String, Any> = mapOf(),
        bodyObject: T
    ) =
        fetch(
            url = buildUrl(pathPart, queryParams)
        ) {
            return@fetch client.patch<HttpResponse> {
                method = HttpMethod.Patch
                url(it)
                contentType(ContentType.Application.Json)
                body = bodyObject
            }
        }

    suspend fun <T : Any> makePut(
        pathPart: String,
        queryParams: Map<String, Any> = mapOf(),
        bodyObject: T
    ) =
        fetch(
            url = buildUrl(pathPart, queryParams)
        ) {
            return@fetch client.put<HttpResponse> {
                method = HttpMethod.Put
                url(it)
                contentType(ContentType.Application.Json)
                body = bodyObject
            }
        }

    private suspend fun fetch(url: String, f: suspend (url: String) -> HttpResponse): JsonElement  {
        println("-> $url")
        val response = f(url)
        println("<-")
        // The whole body is read as text before parsing; text that is not valid JSON makes
        // parseToJsonElement throw.
        val responseBody = response.readText()
        println(responseBody)
        return Json.parseToJsonElement(responseBody)
    }

    private fun buildUrl(pathPart: String, queryParams: Map<String, Any>): String {
        var url = GlobalLibConfiguration.serverInfoProvider.getUrl(pathPart)
        queryParams.forEach {
            // Each pair is appended with a leading "&", so the URL from getUrl must already carry
            // a query part. For example, {"page": 2} adds "&page=2". Only values are encoded,
            // through toString; keys go in as they are.
            url += "&${it.key}=${encodeURL(it.value.toString())}"
        }
        return url
    }

    /**
     * Descends one key at a time, so atPath("data", "id") on {"data":{"id":5}} yields 5. No keys
     * returns the receiver. A missing key or a non-object step throws, naming the key and the full
     * path.
     */
    fun JsonElement.atPath(vararg keys: String): JsonElement {
        var current: JsonElement = this
        for (key in keys) {
            current = (current as? JsonObject)?.get(key)
                ?: throw Exception("Json does not contain [$key] key " + "at the [${keys.joinToString(", ")}] json path")
        }
        return current
    }
}
