/*
 * Loads a hunt's name from HuntRepository into a one-shot event that the fragment observes, and
 * reads or writes the dontShowHelp setting through SettingsRepository.
 */
package com.norlarex.hunting_app.ui.drive.role

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.data.repository.SettingsRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel

import kotlinx.coroutines.async

class DriveChooseRoleViewModel(private val repository: HuntRepository,
                               private val settingsRepository: SettingsRepository)
    : StatusViewModel() {

    val huntName = SingleLiveEvent<String>()

    fun getWasHelpShown(): Boolean {
        return settingsRepository.dontShowHelp
    }

    fun setWasHelpShown(value: Boolean) {
        settingsRepository.dontShowHelp = value
    }

    suspend fun getHuntDetail(id: Long) {
        // The fetch is awaited before the assignment, so huntName gets one value per call, after
        // the repository returns.
        huntName.value = async { repository.fetchHuntName(id) }.await()
    }
}
