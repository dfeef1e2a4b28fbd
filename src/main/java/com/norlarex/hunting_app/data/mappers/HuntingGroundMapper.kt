/*
 * Converts boundary points between network LatLngApi and database GroundPoint forms, keeping their
 * order; only GroundPoint carries the association id.
 */
package com.norlarex.hunting_app.data.mappers

import com.norlarex.hunting_app.data.db.entity.GroundPoint
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi

class HuntingGroundMapper {

    fun getGroundPointsList(associationId: Long, points: List<LatLngApi>): List<GroundPoint> =
        points.map { GroundPoint(associationId, it.lat, it.lng) }

    fun getLatLngList(points: List<GroundPoint>): List<LatLngApi> =
        points.map { LatLngApi(it.lat, it.lng) }

}
