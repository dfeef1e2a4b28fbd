/*
 * Loads an association's hunting spots and its reservations concurrently, pairs each reservation
 * with its spot's name, and posts the rows with the latest end date first. Fetching individual
 * hunting data stores it through the use case, and when that storing job finishes, the overview is
 * reloaded. A single reservation can also be loaded and delivered as a one-off event.
 */
package com.norlarex.hunting_app.ui.individual.reservation

import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.entity.Spot
import com.norlarex.hunting_app.data.db.entity.SpotReservation
import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.data.usecase.IndividualHuntingUseCase
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.toFormattedString
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReservationOverviewViewModel(private val useCase: IndividualHuntingUseCase) : StatusViewModel() {

    var spotReservation = SingleLiveEvent<SpotReservation>()

    var spotOverviews = MutableLiveData<List<ReservationOverview>>()

    fun allReservations(associationId: Long) = launch {
        var spots: List<Spot>?
        var reservations: List<SpotReservation>?

        spots = listOf()
        reservations = listOf()

        // Load spots and reservations concurrently, then wait for both
        listOf(
            async { spots = getSpots(associationId) },
            async { reservations = getSpotReservations(associationId) }
        ).map {
            it.await()
        }

        // Sorting ascending by dateTo and then reversing gives descending order, so end dates 3,
        // 9, 5 become 9, 5, 3. If reservations is null, null is posted.
        spotOverviews.postValue(reservations?.sortedBy {
            it.dateTo
        }?.reversed()?.map {
            ReservationOverview(
                it.id,
                getSpotName(it.spotId, spots ?: emptyList()),
                it.dateFrom.toFormattedString(it.dateTo),
                it.type,
                it.myReservation,
                it.comment
            )
        })

    }

    private suspend fun getSpotReservations(
        associationId: Long
    ) = useCase.getAssociationSpotWithReservations(associationId)?.spots?.flatMap {
        it.reservations ?: emptyList()
    }

    private suspend fun getSpots(associationId: Long) =
        useCase.getHuntingSpotsList(associationId)

    private fun getSpotName(spotId: Long, spots: List<Spot?>): String {
        // When no spots are loaded, the name is empty and no search is made.
        if (spots.isEmpty()) return ""
        return spots.first { it?.id == spotId }?.name ?: ""
    }


    fun getIndividualHunting(accessCode: String, associationId: Long) {
        runLongOperation(
            null,
            operation = { useCase.fetchIndividualHunting(accessCode, associationId) },
            onSuccess = {
                launch {
                    useCase.insertData(it, associationId)
                }.invokeOnCompletion {
                    allReservations(associationId)
                }
            }
        )
    }

    fun getReservation(reservationId: Long) = launch {
        spotReservation.value = async {
            useCase.getReservation(reservationId)
        }.await()
    }
}
