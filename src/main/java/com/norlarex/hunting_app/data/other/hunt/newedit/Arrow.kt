/*
 * Holds a map arrow's start and end coordinates plus an optional id.
 */
package com.norlarex.hunting_app.data.other.hunt.newedit

import com.google.android.gms.maps.model.LatLng

data class Arrow(var startPos: LatLng, var endPos: LatLng
){
    var id: String? = null

}
