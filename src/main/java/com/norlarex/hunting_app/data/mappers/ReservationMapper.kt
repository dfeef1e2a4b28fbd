/*
 * Converts network spot reservations into database SpotReservation entities. Each entity is tagged
 * with the given Reservation type, and missing fields are filled with defaults.
 */
package com.norlarex.hunting_app.data.mappers

import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservation
import java.util.Date

class ReservationMapper {

    /**
     * A missing spotId or myReservation falls back to the matching argument. Missing dates become
     * the current time, and a missing comment becomes empty.
     */
    fun getReservationsList(
        reservations: List<SpotReservation>,
        spotId: Long,
        myReservation: Boolean,
        type: Reservation
    ): List<com.norlarex.hunting_app.data.db.entity.SpotReservation> {
        return reservations.map {
            com.norlarex.hunting_app.data.db.entity.SpotReservation(
                it.reservationId,
                it.spotId ?: spotId,
                it.userName,
                type,
                it.dateTimeFrom ?: Date(),
                it.dateTimeTo ?: Date(),
                it.myReservation ?: myReservation,
                it.comment ?: ""
            )
        }
    }

    /**
     * Single-item variant with no caller fallbacks: a missing spotId becomes 0 and a missing
     * myReservation becomes true.
     */
    fun getReservation(
        reservation: SpotReservation,
        type: Reservation
    ) = with(reservation) {
        com.norlarex.hunting_app.data.db.entity.SpotReservation(
            reservationId,
            spotId ?: 0,
            userName,
            type,
            dateTimeFrom ?: Date(),
            dateTimeTo ?: Date(),
            myReservation ?: true,
            comment ?: ""
        )

    }
}
