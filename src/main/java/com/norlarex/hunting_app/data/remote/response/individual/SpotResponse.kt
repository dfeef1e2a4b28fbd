/*
 * Holds a spot with an optional position and optional reservation lists.
 */
package com.norlarex.hunting_app.data.remote.response.individual

data class SpotResponse(
    val spotId: Long,
    val spotName: String,
    val spotPosition: LatLngApi?,
    val reservations: SpotReservations?
)
