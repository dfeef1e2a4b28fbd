package com.norlarex.hunting_app.ui.help

import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.data.repository.SettingsRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.LocaleManager

class HintViewModel(
    private val settingsRepository: SettingsRepository
) : StatusViewModel() {


    /**
     * Reads and writes go straight to the repository, with no cached copy.
     */
    var dontShowHelp: Boolean
        get() = settingsRepository.dontShowHelp
        set(value) {
            settingsRepository.dontShowHelp = value
        }

    // Locales without their own video fall back to the English one
    private fun getDriveInstructionsVideoId(): String {
        // The locale is matched as an exact string, so any code other than these three gets the
        // default.
        return when (LocaleManager.getLocale()) {
            "fr" -> "bfdEsrUBcX4"
            "de" -> "Xk2f8reIVpg"
            "cs" -> "E1RN_sCsVcM"
            else -> "hXb5AcBKySk"
        }

    }

    private fun getHuntingGroundInstructionsVideoId(): String {
        return when (LocaleManager.getLocale()) {
            "fr" -> "LKyc6x8Ilz4"
            "de" -> "lcKsxp8slBc"
            "cs" -> "OcGWSFZpJCM"
            else -> "x7gAW2IDyuE"
        }
    }

    private fun getHuntersDirectionsInstructionsId(): String {
        return when (LocaleManager.getLocale()) {
            "fr" -> "9keZSkoS2xg"
            "de" -> "Mu93z1QTT1o"
            "cs" -> "o5EwPLDtK-Y"
            else -> "mh32klN0yjU"
        }
    }

    /**
     * The when over the enum must be exhaustive, so adding a HintType fails to compile until it is
     * mapped here. Returns null only for ONGOING_HUNT, which makes the fragment hide the video
     * preview.
     */
    fun getInstructionVideoId(hintType: HintType): String? {
        return when (hintType) {
            HintType.DRIVE -> getDriveInstructionsVideoId()
            HintType.HUNTING_GROUND -> getHuntingGroundInstructionsVideoId()
            HintType.HUNTERS_DIRECTIONS -> getHuntersDirectionsInstructionsId()
            HintType.ONGOING_HUNT -> null
        }
    }

}
