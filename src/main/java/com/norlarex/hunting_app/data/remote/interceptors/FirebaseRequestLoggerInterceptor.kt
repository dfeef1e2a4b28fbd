/*
 * Sends a record of each HTTP exchange to Firebase Analytics, off the request thread, while
 * leaving the response untouched for the caller. intercept proceeds with the chain, peeks a copy
 * of the response body and hands both to a coroutine. The coroutine checks a remote config flag,
 * gathers method, URL, headers (minus Access-Code), bodies and status, then splits the long
 * strings into 100-character event parameters. Content too long for one event is spread over
 * several APIRequest events that share a UUID. Errors are sent to Crashlytics instead of being
 * thrown.
 */
package com.norlarex.hunting_app.data.remote.interceptors

import android.content.Context
import android.os.Bundle

import com.norlarex.hunting_app.utils.extensions.log
import com.norlarex.hunting_app.utils.FirebaseRemoteConfigManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.IOException
import java.text.DecimalFormat
import java.util.UUID

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

/***
 * Interceptor which logs network request info as Firebase event within FirebaseAnalytics.
 */
class FirebaseRequestLoggerInterceptor(private val context: Context) : Interceptor {

    /**
     * Proceeds first, so logging never delays or alters the request, and returns the response
     * without waiting for the log.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // peekBody copies up to 2097152 bytes into a separate body, so the caller can still read
        // the original response body once.
        val responseBody = response.peekBody(2097152L)

        // GlobalScope is not tied to any lifecycle, so the log may finish after the caller is done
        // with the response.
        GlobalScope.launch {
            logRequest(response, responseBody)
        }

        return response
    }

    private fun logRequest(
        response: Response,
        responsePeekBody: ResponseBody
    ) {
        // The catch-all matters because this runs in a detached coroutine, and anything thrown
        // here would otherwise leave the coroutine uncaught.
        try {
            val startTime = System.currentTimeMillis()

            // The flag is read from FirebaseRemoteConfig for every request, so logging can be
            // switched off remotely, and when off nothing else is computed.
            val shouldLogRequests =
                FirebaseRemoteConfig.getInstance().getBoolean(FirebaseRemoteConfigManager.KEY_IS_API_LOGGING_ENABLED)
            if (!shouldLogRequests) return

            val request = response.request()

            // Split up request and response into Firebase event-size content
            val uuid = UUID.randomUUID().toString()
            val url = request.url().toString()
            // The access code is a secret and is kept out of the logged headers
            val headers =
                request.headers().toMultimap()
                    .filterKeys { !it.equals("Access-Code", ignoreCase = true) }
                    .toList().joinToString(separator = ";")
            // This reads the request body a second time after it has already been sent.
            val requestBody = requestBodyToString(request)
            val isSuccessful = response.isSuccessful
            val statusCode = response.code()
            val responseHeaders =
                response.headers().toMultimap().toList().joinToString(separator = ";")
            val responseBody = responsePeekBody.string() ?: "Response body not available"

            logRequest(
                uuid,
                request.method() + ": " + url,
                requestBody,
                responseBody,
                headers,
                responseHeaders,
                isSuccessful,
                statusCode
            )

            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            // The measured time covers the config check, string building and event dispatch, not
            // the network call.
            val formatted = DecimalFormat("#,###").format(duration)

            log("Logged - Request log took: ${formatted}ms")
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)

            log("Failed - " + exception.localizedMessage)
        }
    }

    /**
     * Loops once per event. Round r drops the first r×8 body chunks and r×2 header chunks, and
     * stores the next ones under keys numbered from 0. A 2000-character request body makes 20
     * chunks: round 0 logs 0–7 and sees more, round 1 logs 8–15, round 2 logs 16–19. That gives
     * three events with the same uuid.
     */
    private fun logRequest(
        uuid: String,
        url: String,
        requestBody: String,
        responseBody: String,
        requestHeaders: String,
        responseHeaders: String,
        isSuccessful: Boolean,
        responseCode: Int
    ) {
        // Starting at true with the round at -1 makes the first pass run as round 0. Even empty
        // content, which chunks into nothing, still yields one event.
        var hasMoreLogs = true
        var logLoopRound = -1

        while (hasMoreLogs) {
            logLoopRound++

            val bundle = Bundle()
            bundle.putString(EVENT_ARG_UUID, uuid)
            bundle.putString(EVENT_ARG_URL, url)
            bundle.putString(EVENT_ARG_IS_SUCCESSFUL, isSuccessful.toString())
            bundle.putString(EVENT_ARG_STATUS_CODE, responseCode.toString())

            // Reset each round, so the loop ends only when none of the four streams has chunks
            // left past this round's window.
            hasMoreLogs = false
            var bodyIndexOffset = (logLoopRound * MAX_REQUEST_BODY_CHUNKS)
            requestBody.chunked(MAX_EVENT_PARAM_LENGTH)
                .drop(bodyIndexOffset).forEachIndexed { i, s ->
                    if (i >= MAX_REQUEST_BODY_CHUNKS) {
                        hasMoreLogs = true
                    } else {
                        bundle.putString("${EVENT_ARG_REQUEST_BODY}${i}", s)
                    }
                }

            bodyIndexOffset = (logLoopRound * MAX_RESPONSE_BODY_CHUNKS)
            responseBody.chunked(MAX_EVENT_PARAM_LENGTH)
                .drop(bodyIndexOffset).forEachIndexed { i, s ->
                    if (i >= MAX_RESPONSE_BODY_CHUNKS) {
                        hasMoreLogs = true
                    } else {
                        bundle.putString("${EVENT_ARG_RESPONSE_BODY}${i}", s)
                    }
                }

            val headersIndexOffset = (logLoopRound * MAX_REQUEST_HEADERS_CHUNKS)
            requestHeaders.chunked(MAX_EVENT_PARAM_LENGTH)
                .drop(headersIndexOffset).forEachIndexed { i, s ->
                    if (i >= MAX_REQUEST_HEADERS_CHUNKS) {
                        hasMoreLogs = true
                    } else {
                        bundle.putString("${EVENT_ARG_REQUEST_HEADERS}${i}", s)
                    }
                }

            val responseHeadersIndexOffset = (logLoopRound * MAX_RESPONSE_HEADERS_CHUNKS)
            responseHeaders.chunked(MAX_EVENT_PARAM_LENGTH)
                .drop(responseHeadersIndexOffset).forEachIndexed { i, s ->
                    if (i >= MAX_RESPONSE_HEADERS_CHUNKS) {
                        hasMoreLogs = true
                    } else {
                        bundle.putString("${EVENT_ARG_RESPONSE_HEADERS}${i}", s)
                    }
                }

            // Each round logs a fresh Bundle, so readers must group events by uuid and order them
            // to rebuild the full content.
            FirebaseAnalytics.getInstance(context).logEvent(EVENT_NAME, bundle)
        }
    }

    /**
     * Building from newBuilder gives a separate Request holding the same body. A null body writes
     * nothing and yields an empty string.
     */
    private fun requestBodyToString(request: Request): String = try {
        val copy = request.newBuilder().build()
        val buffer = Buffer()
        copy.body()?.writeTo(buffer)
        buffer.readUtf8()
    } catch (e: IOException) {
        "Failed converting request body to string"
    }

    companion object {
        /**
         * The maximum character length of any single event parameter value; every body and header
         * string is cut into pieces of this size.
         */
        private const val MAX_EVENT_PARAM_LENGTH = 100

        // defines max size of 8x100 = 800 bytes of event params
        private const val MAX_REQUEST_BODY_CHUNKS = 8

        private const val MAX_RESPONSE_BODY_CHUNKS = 8

        /**
         * Header chunk counts are smaller than body chunk counts, so each event holds at most 200
         * characters of each header string.
         */
        private const val MAX_REQUEST_HEADERS_CHUNKS = 2

        private const val MAX_RESPONSE_HEADERS_CHUNKS = 2

        private const val EVENT_NAME = "APIRequest"
        private const val EVENT_ARG_UUID = "uuid"
        private const val EVENT_ARG_URL = "url"
        private const val EVENT_ARG_REQUEST_BODY = "request_body"
        private const val EVENT_ARG_RESPONSE_BODY = "response_body"
        private const val EVENT_ARG_REQUEST_HEADERS = "request_headers"
        private const val EVENT_ARG_RESPONSE_HEADERS = "response_headers"
        private const val EVENT_ARG_IS_SUCCESSFUL = "is_successful"
        private const val EVENT_ARG_STATUS_CODE = "status_code"
    }
}
