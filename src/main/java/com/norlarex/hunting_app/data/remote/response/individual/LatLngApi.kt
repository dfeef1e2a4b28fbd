/*
 * Holds a coordinate pair as strings and parses it into a Maps LatLng on demand.
 */
package com.norlarex.hunting_app.data.remote.response.individual

import com.google.android.gms.maps.model.LatLng

data class LatLngApi(
    val lat: String,
    val lng: String,
) {
    fun toLatLng() = LatLng(lat.toDouble(), lng.toDouble())
}
