/*
 * Maps each HintType to an instructional video id in the language LocaleManager reports, or to
 * null when that hint has no video. Each of the three private lookups picks a French, German or
 * Czech id and uses English for any other locale. The locale is read again on every call, so a
 * language change applies to the next lookup. dontShowHelp reads and writes SettingsRepository
 * directly.
 */
package com.norlarex.hunting_app.ui.help

import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.data.repository.SettingsRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.LocaleManager
import com.norlarex.hunting_app.utils.eduDriveCreationVideoIdCs
import com.norlarex.hunting_app.utils.eduDriveCreationVideoIdDe
import com.norlarex.hunting_app.utils.eduDriveCreationVideoIdEn
import com.norlarex.hunting_app.utils.eduDriveCreationVideoIdFr
import com.norlarex.hunting_app.utils.eduHuntersDirectionsVideoIdCs
import com.norlarex.hunting_app.utils.eduHuntersDirectionsVideoIdDe
import com.norlarex.hunting_app.utils.eduHuntersDirectionsVideoIdEn
import com.norlarex.hunting_app.utils.eduHuntersDirectionsVideoIdFr
import com.norlarex.hunting_app.utils.eduHuntingGroundCreationVideoIdCs
import com.norlarex.hunting_app.utils.eduHuntingGroundCreationVideoIdDe
import com.norlarex.hunting_app.utils.eduHuntingGroundCreationVideoIdEn
import com.norlarex.hunting_app.utils.eduHuntingGroundCreationVideoIdFr

class HintViewModel(
    private val settingsRepository: SettingsRepository
) : StatusViewModel() {


    var dontShowHelp: Boolean
        get() = settingsRepository.dontShowHelp
        set(value) {
            settingsRepository.dontShowHelp = value
        }

    // Locales without their own video fall back to the English one
    private fun getDriveInstructionsVideoId(): String {
        // For example, with the locale equal to LANG_DE this returns eduDriveCreationVideoIdDe,
        // and with any unlisted locale it returns the English id.
        return when (LocaleManager.getLocale()) {
            LocaleManager.LANG_FR -> eduDriveCreationVideoIdFr
            LocaleManager.LANG_DE -> eduDriveCreationVideoIdDe
            LocaleManager.LANG_CS -> eduDriveCreationVideoIdCs
            else -> eduDriveCreationVideoIdEn
        }

    }

    private fun getHuntingGroundInstructionsVideoId(): String {
        return when (LocaleManager.getLocale()) {
            LocaleManager.LANG_FR -> eduHuntingGroundCreationVideoIdFr
            LocaleManager.LANG_DE -> eduHuntingGroundCreationVideoIdDe
            LocaleManager.LANG_CS -> eduHuntingGroundCreationVideoIdCs
            else -> eduHuntingGroundCreationVideoIdEn
        }
    }

    private fun getHuntersDirectionsInstructionsId(): String {
        return when (LocaleManager.getLocale()) {
            LocaleManager.LANG_FR -> eduHuntersDirectionsVideoIdFr
            LocaleManager.LANG_DE -> eduHuntersDirectionsVideoIdDe
            LocaleManager.LANG_CS -> eduHuntersDirectionsVideoIdCs
            else -> eduHuntersDirectionsVideoIdEn
        }
    }

    fun getInstructionVideoId(hintType: HintType): String? {
        // The when is returned as a value over the enum, so it must cover every HintType, and a
        // new constant will not compile until it has a branch here.
        return when (hintType) {
            HintType.DRIVE -> getDriveInstructionsVideoId()
            HintType.HUNTING_GROUND -> getHuntingGroundInstructionsVideoId()
            HintType.HUNTERS_DIRECTIONS -> getHuntersDirectionsInstructionsId()
            // Null makes HintFragment hide both the video label and the preview, and a tap on play
            // then does nothing.
            HintType.ONGOING_HUNT -> null
        }
    }

}
