/*
 * Adds an interceptor to an OkHttp builder only in debug builds and returns the same builder, so
 * calls can be chained either way.
 */
package com.norlarex.hunting_app.utils.extensions

import com.norlarex.hunting_app.BuildConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addDebugInterceptor(interceptor: Interceptor) =
    apply {
        if (BuildConfig.DEBUG) {
            addInterceptor(interceptor)
        }
    }
