/*
 * Drives the final recap step of creating or editing an association. It reads the draft held in
 * CreateEditAssociationRepository and saves it through AssociationRepository. It then sends admin
 * emails and hunting-ground points, both of which need the saved association's member code.
 * Results come back through live data taken from the repositories and through
 * replaceHuntingGroundPoints. saveAdminEmails and saveGroundPoints throw until association holds a
 * value with a member code, so a save must finish first; insertAssociation and insertGroundPoints
 * then store the returned data locally.
 */
package com.norlarex.hunting_app.ui.associationCreation.recapitulation

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.DataLatLngApi
import com.norlarex.hunting_app.data.other.association.DataEmail
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.data.remote.response.association.AssociationNameAvailabilityAPI
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.data.repository.HuntingGroundRepository
import com.norlarex.hunting_app.ui.associationCreation.AssociationViewModel
import com.norlarex.hunting_app.utils.extensions.toLatLngApiList
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

class RecapitulationStepViewModel(
    private val associationRepository: AssociationRepository,
    private val createEditRepo: CreateEditAssociationRepository,
    private val huntingGroundRepository: HuntingGroundRepository,
    ) : AssociationViewModel(createEditRepo) {

    var isEditMode: Boolean = false
    val associationNameAvailability = associationRepository.assocNameAvailable
    /**
     * Read once at construction; -1 marks a new association, and insertAssociation later replaces
     * it with the stored id.
     */
    var associationId: Long = createEditRepo.associationId
    val association = associationRepository.createAssociation
    val replaceEmail = createEditRepo.replaceEmails
    val replaceHuntingGroundPoints = SingleLiveEvent<List<LatLngApi>>()

    var associationData = AssociationDetailApi()

    /**
     * Every save depends on this getter, which throws when the repository holds no draft.
     */
    val newAssociation get() = createEditRepo.newAssociation
        ?: throw IllegalStateException("Association cannot be null in recap state")

    val emails get() = createEditRepo.emails ?: emptyList()
    fun setEmails(value: List<EmailItem>) { createEditRepo.emails = value }

    fun saveAssociation() {
        // The -1 sentinel picks the call: an id of 12 updates association 12 with the draft, while
        // -1 creates a new one.
        runLongOperation {  if (associationId != -1L) associationRepository.updateAssociation(associationId, newAssociation) else associationRepository.createAssociation(newAssociation) }
    }

    val huntingGroundPoints: List<LatLng>? get() = createEditRepo.latLngs

    fun insertAssociation(association: AssociationDetailApi) = launch {
        // The id is set before the local write so that later email and point saves target this
        // association.
        associationId = association.association.associationId
        associationRepository.insertOrUpdateAssociation(association)
    }

    fun fetchNameAvailability(assocName: String) = launch {
        val association = associationRepository.getAssociationDetail(associationId)
        // An unchanged name counts as available without a server check; when nothing is stored
        // locally, the server is always asked.
        if (association?.name == assocName) {
            associationNameAvailability.postValue(AssociationNameAvailabilityAPI(true))
            return@launch
        }
        runLongOperation { associationRepository.checkAssociationAvailability(assocName) }
    }

    fun saveAdminEmails(data: DataEmail) {
        // The member code comes from the last value posted to association, so this fails until a
        // save has delivered one.
        val memberCode = association.value?.association?.accessCodes?.memberCode
            ?: throw IllegalStateException("associationNotInserted")
        runLongOperation { createEditRepo.updateAdminsEmails(memberCode, associationId, data) }
    }

    fun saveGroundPoints() {
        val memberCode = association.value?.association?.accessCodes?.memberCode
            ?: throw IllegalStateException("associationNotInserted")
        runLongOperation(
            operation = { huntingGroundRepository.savePoints(
                memberCode,
                associationId,
                DataLatLngApi(createEditRepo.latLngs.toLatLngApiList())
            ) },
            onSuccess = { replaceHuntingGroundPoints.postValue(it?.items) }
        )
    }

    fun insertGroundPoints(items: List<LatLngApi>): SingleLiveEvent<Boolean> {
        // Each call returns a fresh event, which posts true once the local points are replaced.
        val notificationLiveData = SingleLiveEvent<Boolean>()
        launch {
            huntingGroundRepository.replacePoints(associationId, items)
            notificationLiveData.postValue(true)
        }

        return notificationLiveData
    }

}
