/*
 * Holds one reservation, where every field except reservationId and userName is nullable, so
 * readers must handle missing values.
 */
package com.norlarex.hunting_app.data.remote.response.individual

import java.util.Date

data class SpotReservation(
    val reservationId: Long,
    val userName: String,
    val dateTimeFrom: Date?,
    val dateTimeTo: Date?,
    val spotId: Long?,
    val spotName: String?,
    val myReservation: Boolean?,
    val comment: String?
)
