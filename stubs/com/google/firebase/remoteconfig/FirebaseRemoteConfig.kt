// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: answers from the in-app defaults; there is no server, so a fetch activates nothing; not the real library.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, Any>()

    var configSettings: FirebaseRemoteConfigSettings? = null
        private set

    val defaults: Map<String, Any> get() = values.toMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Task.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        values.clear()
        values.putAll(defaults)
        return Task.forResult(null)
    }

    /** Completes with false: nothing new was activated. */
    fun fetchAndActivate(): Task<Boolean> = Task.forResult(false)

    fun getBoolean(key: String): Boolean = when (val value = values[key]) {
        is Boolean -> value
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> false
    }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
