/*
 * Adds one computed value to the shared association view model: the education video id. It is
 * looked up from the current locale on every read, and any locale not listed falls back to a
 * default video.
 */
package com.norlarex.hunting_app.ui.associationCreation.education

import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.ui.associationCreation.AssociationViewModel
import com.norlarex.hunting_app.utils.LocaleManager

class EducationStepViewModel(
    createEditRepo: CreateEditAssociationRepository
) : AssociationViewModel(createEditRepo) {

    // YouTube id of the education video for the current locale
    val eduVideoId: String
        get() = when (LocaleManager.getLocale()) {
            "cs" -> "OcGWSFZpJCM"
            "fr" -> "LKyc6x8Ilz4"
            "de" -> "lcKsxp8slBc"
            else -> "x7gAW2IDyuE"
        }
}
