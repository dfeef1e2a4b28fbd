/*
 * Gives the intro screen two saved flags: whether the walkthrough was shown and whether
 * notifications are unsubscribed. Runs the unsubscribe call through the base class's
 * long-operation helper and saves the outcome in preferences.
 */
package com.norlarex.hunting_app.ui.intro

import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.repository.NotificationRepository
import com.norlarex.hunting_app.data.repository.SettingsRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel

class IntroViewModel(
    private val appPreferenceHelper: AppPreferenceHelper,
    private val notificationRepository: NotificationRepository,
    private val settingsRepository: SettingsRepository
) : StatusViewModel() {

    /**
     * Stays true until a successful unsubscribe has been saved.
     */
    val shouldSendUnsubscribeRequest: Boolean
        get() = !appPreferenceHelper.notificationsUnsubscribed

    var wasWalkthroughShown: Boolean
        get() = settingsRepository.wasWalkthroughShown
        set(value) {
            settingsRepository.wasWalkthroughShown = value
        }

    fun unsubscribeHunt() {
        // Success saves true and any error saves false, so a failed attempt is tried again on a
        // later launch. The error handler returns true.
        runLongOperation(
            operation = { notificationRepository.unsubscribeChase() },
            onSuccess = { _: Void? -> appPreferenceHelper.notificationsUnsubscribed = true },
            onError = { _: ErrorData? ->
                appPreferenceHelper.notificationsUnsubscribed = false
                true
            }
        )
    }
}
