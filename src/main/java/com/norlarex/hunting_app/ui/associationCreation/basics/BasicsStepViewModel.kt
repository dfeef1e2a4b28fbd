/*
 * Holds the state for the first step of creating or editing an association. Live data and the
 * draft NewAssociation and id are kept in the two repositories rather than here. This view model
 * only reads them, writes them or forwards calls to them. Field checks are plain synchronous
 * checks. Lookups run on coroutines started from this view model.
 */
package com.norlarex.hunting_app.ui.associationCreation.basics

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.other.association.NewAssociation
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.ui.associationCreation.AssociationViewModel
import kotlinx.coroutines.launch

class BasicsStepViewModel(
    private val associationRepository: AssociationRepository,
    private val createEditRepo: CreateEditAssociationRepository
) : AssociationViewModel(createEditRepo) {

    /**
     * Receives true only when the name, member code and host code are all non-blank. It is set
     * again on each call to areFieldsValid.
     */
    val typedAllFirstStepFields = SingleLiveEvent<Boolean>()

    val associationNameAvailability = associationRepository.assocNameAvailable
    val association = associationRepository.createAssociation
    val associationDetail = SingleLiveEvent<Association>()
    val countries = createEditRepo.countries

    val newAssociation: NewAssociation?
        get() = createEditRepo.newAssociation

    /**
     * Read and written through createEditRepo, so this view model keeps no copy of its own.
     */
    var associationId: Long
        get() = createEditRepo.associationId
        set(value) {
            createEditRepo.associationId = value
        }

    fun saveAssociation(association: NewAssociation) {
        createEditRepo.newAssociation = association
    }

    fun areFieldsValid(associationName: String, memberCode: String, hostCode: String) {
        typedAllFirstStepFields.value = associationName.isNotBlank() && memberCode.isNotBlank()
                && hostCode.isNotBlank()
    }

    /**
     * Both codes must be exactly CODE_MAX_LENGTH (4) characters long and must differ. For example,
     * "1234"/"5678" passes, while "1234"/"1234" or "123"/"5678" fails. Spaces count toward the
     * length.
     */
    fun areCodesValid(memberCode: String, hostCode: String): Boolean =
            memberCode.length == CODE_MAX_LENGTH && hostCode.length == CODE_MAX_LENGTH
                    && memberCode != hostCode

    fun fetchNameAvailability(assocName: String) = runLongOperation {
        associationRepository.checkAssociationAvailability(assocName)
    }

    fun getAssociationDetail(itemId: Long) = launch {
        // postValue can be called from any thread, so the result can be delivered from inside the
        // coroutine.
        associationDetail.postValue(associationRepository.getAssociationDetail(itemId))
    }

    fun fetchCountries() = launch {
        createEditRepo.fetchCountries()
    }

    fun replaceEmails(emails: List<String>) = createEditRepo.replaceEmails(emails)

    companion object {
        const val CODE_MAX_LENGTH = 4
    }
}
