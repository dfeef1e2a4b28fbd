/*
 * Switches the app language by setting the process-wide default locale and building a Context
 * whose resources use it, and reads the current language back from that default. On API 17 and up
 * setLocale returns a new context, which the caller must use in place of the old one; on older
 * versions it updates the given resources in place and returns the same context.
 */
package com.norlarex.hunting_app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import java.util.Locale

//Class who manages the app language
class LocaleManager(context: Context) {

    companion object {
        const val LANG_EN = "en"
        const val LANG_CS = "cs"
        const val LANG_FR = "fr"
        const val LANG_DE = "de"

        fun setLocale(c: Context, language: String): Context {
            return updateResources(c, language)
        }

        @SuppressLint("ObsoleteSdkInt")
        private fun updateResources(context: Context, language: String): Context {
            var ctx = context
            val locale = Locale(language)
            // This makes getLocale and isCzechLocale report the new language from now on.
            Locale.setDefault(locale)
            val res: Resources = context.resources
            // A copy, so on the newer path the original Resources configuration is left unchanged.
            val config: Configuration = Configuration(res.configuration)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale)
                ctx = context.createConfigurationContext(config)
            } else {
                config.locale = locale
                res.updateConfiguration(config, res.displayMetrics)
            }
            return ctx
        }

        /**
         * For example, true after setLocale(c, "cs") has run.
         */
        fun isCzechLocale(): Boolean {
            val lang = getLocale()
            return lang == LANG_CS
        }

        fun getLocale(): String {
            val l = Locale.getDefault()
            return l.language
        }
    }
}
