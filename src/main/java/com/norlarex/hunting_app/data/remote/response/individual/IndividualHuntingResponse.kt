/*
 * Bundles the reservations, spots, hunting-ground points and shot animals of one response. Unlike
 * the hunt-state types, every field is non-null and has no default.
 */
package com.norlarex.hunting_app.data.remote.response.individual

import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntAnimalApi

data class IndividualHuntingResponse(
    val myReservations: SpotReservations,
    val huntingSpots: List<SpotResponse>,
    val huntingGround: List<LatLngApi>,
    val shotAnimals: List<HuntAnimalApi>

)
