/*
 * Sets up Firebase Remote Config with a one-hour minimum fetch interval and in-app defaults, so
 * the API logging flag reads false until a fetched value replaces it.
 */
package com.norlarex.hunting_app.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FirebaseRemoteConfigManager {

    companion object {

        //region FIREBASE REMOTE CONFIG KEYS
        const val KEY_IS_API_LOGGING_ENABLED = "api_logging_is_enabled"
        //endregion

        private val defaults = mapOf(
            KEY_IS_API_LOGGING_ENABLED to false
        )

        fun initRemoteConfig() {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // 3600 seconds means fetches made within an hour of the last one reuse the cached
            // values.
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            // Both setters are asynchronous and their tasks are not awaited here.
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(defaults)
        }
    }
}
