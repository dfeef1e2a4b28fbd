/*
 * Query result pairing one association with its spots, each loaded with its reservations.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

class AssociationAndSpots {
    @Embedded
    var association: Association? = null

    /**
     * Matches Spot rows whose association_id equals the association's id.
     */
    @Relation(parentColumn = "id",
              entityColumn = "association_id",
              entity = Spot::class)
    var spots: List<SpotsAndReservations>? = null
}
