/*
 * Shared base view model for the creation steps: it exposes the repository's selected-country
 * event and forwards data resets and country-code lookups to that repository.
 */
package com.norlarex.hunting_app.ui.associationCreation

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.country.Country
import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class AssociationViewModel(private val createEditRepo: CreateEditAssociationRepository) :
    StatusViewModel() {

    val selectedCountry: SingleLiveEvent<Country> = createEditRepo.selectedCountry

    fun resetUnfinishedSavedData() {
        createEditRepo.resetSavedData()
    }

    /**
     * Returns the launched Job so callers can wait for the lookup or cancel it. No country name is
     * returned here.
     */
    fun countryCodeToName(code: String): Job = launch {
        createEditRepo.getCodeToCountryName(code)
    }
}
