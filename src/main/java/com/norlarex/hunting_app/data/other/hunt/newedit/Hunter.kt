/*
 * Keeps a hunter's walk points in an ordered list and also chains them as a doubly linked path,
 * updating both on add and remove.
 */
package com.norlarex.hunting_app.data.other.hunt.newedit

import com.google.android.gms.maps.model.LatLng

class Hunter {

    private val _walkPoints = mutableListOf<WalkPoint>()
    /**
     * This is the same list object as the private one, seen read-only, so it reflects later
     * changes.
     */
    val walkPoints: List<WalkPoint> = _walkPoints

    fun createWalkPoint(markerPos: LatLng): WalkPoint{
        val lastWalkPoint = walkPoints.lastOrNull()

        val newWalkPoint = WalkPoint(
            position = markerPos,
            previousWalkPoint = lastWalkPoint,
            nextWalkPoint = null)

        // Linking the old tail forward keeps the chain walkable from the first point.
        lastWalkPoint?.nextWalkPoint = newWalkPoint

        _walkPoints.add(newWalkPoint)

        return newWalkPoint
    }

    fun removeWalkPoint(walkPoint: WalkPoint){
        _walkPoints.remove(walkPoint)
        // Splices the neighbours together so the chain skips the removed point.
        walkPoint.previousWalkPoint?.nextWalkPoint = walkPoint.nextWalkPoint
        walkPoint.nextWalkPoint?.previousWalkPoint = walkPoint.previousWalkPoint
    }
}
