/*
 * Turns a spot's stored reservations into display rows and filters them by type.
 * getSpotReservations maps each emission of the repository's live data into ReservationOverview
 * objects with a single formatted date string. The fragment calls filterByType separately on each
 * emitted list.
 */
package com.norlarex.hunting_app.ui.individual.spot.detail

import androidx.lifecycle.LiveData
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.data.repository.ReservationRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.mapTransform
import com.norlarex.hunting_app.utils.extensions.toFormattedString

class SpotDetailReservationsViewModel(
    private val reservationRepository: ReservationRepository
) : StatusViewModel() {

    fun filterByType(
        allReservations: List<ReservationOverview>,
        type: Reservation
    ) = allReservations.filter { it.type == type }

    fun getSpotReservations(spotId: Long): LiveData<List<ReservationOverview>> {
        val dataLiveReservations = reservationRepository.getAllSpotLiveReservations(spotId)
        return dataLiveReservations.mapTransform { dataReservations ->
            dataReservations?.map {
                ReservationOverview(
                    id = it.id,
                    name = it.userName,
                    date = it.dateFrom.toFormattedString(it.dateTo),
                    type = it.type,
                    myReservation = it.myReservation,
                    comment = it.comment
                )
            }
        }
    }
}
