/*
 * Converts map markers into coordinate lists and coordinates into the API's string-based form, and
 * computes bounds and midpoints for map drawing.
 */
package com.norlarex.hunting_app.utils.extensions

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker

fun List<Marker>?.toLatLngList(): MutableList<LatLng> {
    val listOfLatLng: MutableList<LatLng> = mutableListOf()

    // A null receiver skips the fold and returns the new empty list; otherwise each marker
    // position is appended in list order.
    return this?.fold(listOfLatLng) { acc, marker ->
        acc.add(marker.position)
        acc
    } ?: listOfLatLng
}

fun List<LatLng>?.toLatLngApiList(): List<LatLngApi> {
    val listOfLatLngApi: MutableList<LatLngApi> = mutableListOf()

    return this?.fold(listOfLatLngApi) { acc, latLng ->
        acc.add(LatLngApi(latLng.latitude.toString(), latLng.longitude.toString()))
        acc
    } ?: listOfLatLngApi
}

fun List<LatLng>.getBounds(): LatLngBounds {
    val boundsBuilder: LatLngBounds.Builder = LatLngBounds.builder()

    for (marker in this) {
        boundsBuilder.include(marker)
    }

    // The builder throws if no point was included, so callers must pass a non-empty list.
    return boundsBuilder.build()
}

/**
 * This is a plain arithmetic mean of each coordinate, so (10, 20) and (12, 24) give (11, 22).
 */
fun getPositionBetweenMarkers(marker1: Marker, marker2: Marker): LatLng {
    return LatLng(
        (marker1.position.latitude + marker2.position.latitude) / 2,
        (marker1.position.longitude + marker2.position.longitude) / 2
    )
}
