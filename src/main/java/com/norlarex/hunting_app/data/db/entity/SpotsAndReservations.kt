/*
 * Room query result that pairs one spot with every reservation whose spot_id matches the spot's
 * id.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

class SpotsAndReservations {
    @Embedded
    var spot: Spot? = null

    @Relation(parentColumn = "id", entityColumn = "spot_id", entity = SpotReservation::class)
    var reservations: List<SpotReservation>? = null
}
