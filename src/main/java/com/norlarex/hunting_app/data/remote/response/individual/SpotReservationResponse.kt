/*
 * Holds a spot's past and future reservations, with Moshi mapping the plural JSON keys to singular
 * property names.
 */
package com.norlarex.hunting_app.data.remote.response.individual

import com.squareup.moshi.Json

data class SpotReservationResponse(
    val spotId: String,
    val spotName: String,
    @Json(name = "pastReservations") val pastReservation: List<SpotReservation>,
    @Json(name = "futureReservations") val futureReservation: List<SpotReservation>
)
