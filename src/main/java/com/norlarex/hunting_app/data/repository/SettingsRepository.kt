/*
 * Exposes the walkthrough flag, the help flag and the username as read-write properties. Each
 * property passes straight through to AppPreferenceHelper, and this class keeps no state of its
 * own.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.AppPreferenceHelper

class SettingsRepository(private val preferenceHelper: AppPreferenceHelper) {

    var wasWalkthroughShown: Boolean
        get() = preferenceHelper.wasWalkthroughShown
        set(value) {
            preferenceHelper.wasWalkthroughShown = value
        }

    var dontShowHelp: Boolean
        get() = preferenceHelper.dontShowHelp
        set(value) {
            preferenceHelper.dontShowHelp = value
        }

    var username: String
        get() = preferenceHelper.username
        set(value) {
            preferenceHelper.username = value
        }
}
