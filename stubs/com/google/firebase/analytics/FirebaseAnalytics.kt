// Stand-in for Firebase Analytics: keeps the logged events in memory; not the real library.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    private val logged = mutableListOf<Pair<String, Bundle?>>()

    /** Events logged so far, oldest first: name to parameters. */
    val events: List<Pair<String, Bundle?>> @Synchronized get() = logged.toList()

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        logged.add(name to params)
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
