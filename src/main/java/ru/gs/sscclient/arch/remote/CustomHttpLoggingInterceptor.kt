/*
 * OkHttp interceptor that logs one request line before passing the call on. It then logs a
 * response line with the elapsed time, headers with credential values masked when the level
 * allows, and a peeked text body at BODY. The level is read once per call, and the response is
 * returned unconsumed.
 */
package ru.gs.sscclient.arch.remote

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes each HTTP request and response to [logger], in as much detail as [level] says. Headers
 * that carry credentials (authorization, tokens, cookies) are never written.
 */
class CustomHttpLoggingInterceptor(private val logger: (String) -> Unit) : Interceptor {

    enum class Level {
        /** Nothing is written. */
        NONE,
        /** Request line, response code, time and body size. */
        BASIC,
        /** As BASIC, plus headers. */
        HEADERS,
        /** As HEADERS, plus text response bodies up to [MAX_BODY_LENGTH] bytes. */
        BODY
    }

    /**
     * Volatile so that a level set on one thread is seen by calls running on others.
     */
    @Volatile
    var level: Level = Level.NONE

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Copied into a local so that a change during a call cannot mix two levels in one log.
        val level = this.level
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val logHeaders = level == Level.HEADERS || level == Level.BODY
        val logBody = level == Level.BODY

        val requestBody = request.body()
        // A known length adds, for example, " (42-byte body)". A length of -1 (unknown) or no body
        // adds nothing.
        val size = requestBody?.contentLength()?.let { if (it >= 0) " ($it-byte body)" else "" } ?: ""
        logger("--> ${request.method()} ${request.url()}$size")
        if (logHeaders) {
            logHeaders(request.headers())
        }

        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            logger("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body()
        val length = responseBody?.contentLength() ?: -1L
        logger("<-- ${response.code()} ${response.message()} ${response.request().url()} (${tookMs}ms" +
                (if (length >= 0) ", $length-byte body" else "") + ")")
        if (logHeaders) {
            logHeaders(response.headers())
            if (logBody && responseBody != null && isText(responseBody.contentType()?.toString())) {
                // peekBody copies at most 4000 bytes into a separate body, so the caller can still
                // read the whole original.
                val peeked = response.peekBody(MAX_BODY_LENGTH.toLong())
                logger(peeked.string())
            }
        }
        return response
    }

    private fun logHeaders(headers: Headers) {
        for (i in 0 until headers.size()) {
            val name = headers.name(i)
            // Masked examples include Authorization, X-Auth-Token and Set-Cookie. The name is
            // kept, so the header still shows as present.
            val value = if (isSecret(name)) "██" else headers.value(i)
            logger("$name: $value")
        }
    }

    private fun isSecret(name: String): Boolean {
        val lower = name.lowercase()
        return lower == "authorization" || lower.contains("token") || lower.contains("cookie")
    }

    private fun isText(contentType: String?): Boolean {
        if (contentType == null) return false
        // Examples: "application/json; charset=utf-8" and "text/html" count as text. "image/png"
        // does not, and neither does a missing type.
        return contentType.startsWith("text/") || contentType.contains("json") || contentType.contains("xml") ||
                contentType.contains("x-www-form-urlencoded")
    }

    companion object {
        const val MAX_BODY_LENGTH = 4000
    }
}
