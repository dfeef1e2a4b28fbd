/*
 * Coordinates the association detail screen. Remote calls run through runLongOperation from
 * StatusViewModel, and on success their results are written to local storage in a separately
 * launched coroutine, using the repositories or the use case. Two SingleLiveEvent fields carry
 * one-shot results to observers: the count of future reservations flagged myReservation, and a
 * signal that fetched association detail was handed to storage. Local-only work, such as saving,
 * local deletion and resetting saved preferences, skips the long-operation wrapper.
 */
package com.norlarex.hunting_app.ui.associationdetail

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.preferences.AssociationSharedPrefsManager
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.data.usecase.IndividualHuntingUseCase
import com.norlarex.hunting_app.ui.status.StatusViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AssociationDetailViewModel(private val associationRepository: AssociationRepository,
                                 private val huntRepository: HuntRepository,
                                 private val useCase: IndividualHuntingUseCase,
                                 private val associationSharedPrefsManager: AssociationSharedPrefsManager):
    StatusViewModel() {

    fun insertOrUpdateAssociation(association: AssociationDetailApi) = launch {
        associationRepository.insertOrUpdateAssociation(association)
    }
    /**
     * Exposes the repository's deleteAssociation property unchanged. It shares its name with the
     * function below but is a separate member.
     */
    val deleteAssociation = associationRepository.deleteAssociation

    /**
     * Only the remote delete with the access code runs here, and no onSuccess is passed. Local
     * removal is a separate call to deleteLocalAssociation.
     */
    fun deleteAssociation(associationId: Long, accessCode: String) {
        runLongOperation(operation = {
            associationRepository.deleteAssociation(accessCode, associationId)
        })
    }

    fun deleteLocalAssociation(associationId: Long) = launch {
        associationRepository.deleteAssociation(associationId)
    }

    fun getIndividualHunting(accessCode: String, associationId: Long) {
        runLongOperation(
            null,
            operation = {
                useCase.fetchIndividualHunting(accessCode, associationId)
            },
            onSuccess = {
                launch {
                    // The insert runs in its own launched coroutine, so runLongOperation does not
                    // wait for it to finish.
                    useCase.insertData(it, associationId)
                }
            }
        )
    }

    val numberOfReservation = SingleLiveEvent<Int>()

    // Posts how many future reservations of the current user exist across all spots of the association
    suspend fun getNumberOfReservations(associationId: Long) {
        // The value is awaited right away, so this runs one step after another. If spots or its
        // list is null, null is posted instead of 0. A spot with null reservations adds nothing.
        // Example: spots holding [FUTURE mine, past mine] and [FUTURE not mine] post 1.
        val reservations = async {
            val spots =
                associationRepository.getAssociationSpotWithReservations(associationId)

            spots?.spots?.flatMap { spots ->
                spots.reservations?.toList() ?: listOf()
            }?.filter {
                it.type == Reservation.FUTURE && it.myReservation
            }?.size
        }

        numberOfReservation.postValue(reservations.await())
    }

    fun resetUnfinishedAssociationSavedData() {
        associationSharedPrefsManager.resetAll()
    }

    fun fetchAssociationHunts(accessCode: String, associationId: Long) {
        runLongOperation(
            null,
            operation = {
                huntRepository.fetchAssociationHunts(accessCode, associationId)
            },
            onSuccess = {
                launch {
                    // A null response stores an empty list, so insertHunts is still called on
                    // every success.
                    huntRepository.insertHunts(it?.items ?: listOf(), associationId)
                }
            }
        )
    }

    fun fetchAssociationApi(associationId: Long, memberAccessCode: String) {
        runLongOperation(
            operation = {
                associationRepository.fetchAssociationDetail(memberAccessCode, associationId)
            },
            onSuccess = {
                it?.let {
                    // Only non-null detail is stored and signalled. The insert is launched, so the
                    // event can be posted before the insert completes.
                    insertOrUpdateAssociation(it)
                    editAssociationEvent.postValue(true)
                }
            }
        )
    }

    /**
     * Set to true once fetched detail has been passed to insertOrUpdateAssociation.
     */
    val editAssociationEvent = SingleLiveEvent<Boolean>()
}
