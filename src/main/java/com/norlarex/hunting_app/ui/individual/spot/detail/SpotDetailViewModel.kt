/*
 * Backs a spot detail screen: it loads one spot into LiveData, fetches that spot's reservations
 * from the API and stores them locally, and deletes the spot remotely and then locally. Network
 * calls run through runLongOperation from StatusViewModel, and their success callbacks start
 * further work with launch. Failed deletions are reported through the repository's spotDeleted
 * event.
 */
package com.norlarex.hunting_app.ui.individual.spot.detail

import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.entity.Spot
import com.norlarex.hunting_app.data.db.entity.SpotReservation
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservationResponse
import com.norlarex.hunting_app.data.repository.ReservationRepository
import com.norlarex.hunting_app.data.repository.SpotRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SpotDetailViewModel(
    val spotRepository: SpotRepository,
    private val reservationRepository: ReservationRepository
) : StatusViewModel() {
    var spot = MutableLiveData<Spot>()

    /**
     * This is the repository's own event object, so a value set here reaches every observer of
     * spotRepository.spotDeleted.
     */
    val spotDeleted: SingleLiveEvent<Boolean> = spotRepository.spotDeleted

    private fun insertNewReservations(id: Long, response: SpotReservationResponse) {
        val res = getSpotReservationFromResponse(response, id)
        launch { reservationRepository.insertReservation(res) }
    }

    /**
     * Past and future reservations are each mapped with their Reservation tag and the spot id,
     * then joined with past entries first.
     */
    private fun getSpotReservationFromResponse(response: SpotReservationResponse, id: Long)
            : List<SpotReservation> {
        return reservationRepository
            .mapSpotsApiToSpotDB(response.pastReservation, id, false, Reservation.PAST)
            .plus(
                reservationRepository
                    .mapSpotsApiToSpotDB(response.futureReservation, id, false, Reservation.FUTURE)
            )
    }

    fun getSpotReservationsAPI(accessCode: String, spotId: Long) {
        // The success callback uses it!!, so a successful call that yields null throws there.
        runLongOperation(
            null,
            suspend { reservationRepository.getSpotReservations(accessCode, spotId) },
            { insertNewReservations(spotId, it!!) }
        )
    }

    fun deleteSpot(accessCode: String, spotId: Long) {
        runLongOperation(
            operation = suspend { spotRepository.deleteSpot(accessCode, spotId) },
            onSuccess = {
                launch {
                    // This is the id-only overload, which runs after the remote delete succeeds.
                    spotRepository.deleteSpot(spotId)
                }
            },
            onError = { errorData ->
                // Any result other than code 204 counts as a failed deletion
                errorData?.let {
                    // A null errorData also counts as a failure; the lambda then returns false to
                    // runLongOperation.
                    if (it.code != 204) {
                        spotDeleted.value = false
                    }
                } ?: run { spotDeleted.value = false }

                false
            }
        )
    }

    suspend fun getSpot(spotId: Long) {
        // The value is set with setValue, which LiveData allows only on the main thread.
        spot.value = async { spotRepository.getSpot(spotId) }.await()
    }
}
