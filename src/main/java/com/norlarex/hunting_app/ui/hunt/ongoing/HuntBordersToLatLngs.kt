package com.norlarex.hunting_app.ui.hunt.ongoing

import com.norlarex.hunting_app.data.db.entity.HuntPoint
import com.google.android.gms.maps.model.LatLng

internal object HuntBordersToLatLngs : (List<HuntPoint>?) -> List<LatLng>? {
    override fun invoke(bordersDrawnByOwner: List<HuntPoint>?): List<LatLng>? {
        // Null input gives null, not an empty list; each coordinate is converted to Double.
        return bordersDrawnByOwner?.map { LatLng(it.lat.toDouble(), it.lng.toDouble()) }
    }
}
