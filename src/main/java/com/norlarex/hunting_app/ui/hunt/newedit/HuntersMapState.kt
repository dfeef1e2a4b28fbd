/*
 * Map state: marker points, point pairs for lines, optional selected marker.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import com.google.android.gms.maps.model.LatLng

data class HuntersMapState(
    val markers: List<LatLng>,
    val polylines: List<Pair<LatLng, LatLng>>,
    val selectedMarker: LatLng?
)
