/*
 * Stores the time of the last ad display in a private preferences file and reads it back, giving 0
 * when no time has been stored yet.
 */
package com.norlarex.hunting_app.data.preferences

import android.annotation.SuppressLint
import android.content.Context

class AdSharedPrefsManager(
    private val context: Context
) {
    private val sharedPrefs by lazy { context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE) }

    fun getLastAdShowTimestamp(): Long =
        sharedPrefs.getLong(LAST_AD_SHOW_TIMESTAMP_KEY, 0)

    @SuppressLint("ApplySharedPref")
    fun setLastAdShowTimestamp(value: Long) {
        // commit() writes synchronously, so a read made right after this call sees the new value.
        sharedPrefs.edit().putLong(LAST_AD_SHOW_TIMESTAMP_KEY, value).commit()
    }

    companion object {
        private const val SHARED_PREFS_NAME = "AdSharedPrefs"

        private const val LAST_AD_SHOW_TIMESTAMP_KEY = "LAST_AD_SHOW_TIMESTAMP_KEY"
    }
}
