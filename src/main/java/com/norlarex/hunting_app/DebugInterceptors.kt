package com.norlarex.hunting_app

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Debug builds add no interceptors beyond the logging one; returns the same builder.
 */
fun OkHttpClient.Builder.addDebugInterceptors(context: Context): OkHttpClient.Builder = this
