/*
 * Groups a spot's reservations into past and future lists.
 */
package com.norlarex.hunting_app.data.remote.response.individual

data class SpotReservations(
    val pastReservations: List<SpotReservation>,
    val futureReservations: List<SpotReservation>
)
