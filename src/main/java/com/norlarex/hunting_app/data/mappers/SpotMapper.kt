/*
 * Converts network spot responses into database Spot entities for one association, turning the
 * position's lat and lng into Doubles. Both methods apply the same field mapping.
 */
package com.norlarex.hunting_app.data.mappers

import com.norlarex.hunting_app.data.db.entity.Spot
import com.norlarex.hunting_app.data.remote.response.individual.SpotResponse

class SpotMapper {

    fun getHuntingSpotsList(
        associationId: Long,
        spots: List<SpotResponse>
    ): List<Spot> {

        // A missing position or latitude throws NullPointerException, so one such spot makes the
        // whole list conversion fail.
        return spots.map {
            Spot(
                it.spotId,
                associationId,
                it.spotName,
                it.spotPosition?.lat?.toDouble() ?: throw NullPointerException(),
                it.spotPosition!!.lng.toDouble()
            )
        }

    }

    fun getHuntingSpot(associationId: Long, spot: SpotResponse): Spot = with(spot) {
        Spot(
            spotId,
            associationId,
            spotName,
            spotPosition?.lat?.toDouble() ?: throw NullPointerException(),
            spotPosition!!.lng.toDouble()
        )
    }
}
