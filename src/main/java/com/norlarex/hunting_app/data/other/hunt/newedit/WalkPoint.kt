/*
 * One node of a hunter's walk path, linked to its previous and next points.
 */
package com.norlarex.hunting_app.data.other.hunt.newedit

import com.google.android.gms.maps.model.LatLng

data class WalkPoint(
    var position: LatLng,
    var previousWalkPoint: WalkPoint?,
    var nextWalkPoint: WalkPoint?) {

    var id: String? = null
}
