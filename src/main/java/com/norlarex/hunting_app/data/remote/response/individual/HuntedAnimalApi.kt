/*
 * Holds one shot-animal record as received and converts it into HuntedAnimalOverview.
 */
package com.norlarex.hunting_app.data.remote.response.individual

import com.norlarex.hunting_app.data.other.individual.HuntedAnimalOverview
import com.norlarex.hunting_app.data.other.individual.HuntedType
import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class HuntedAnimalApi(
    val type: Int,
    val shotAnimalTimeStamp: Date,
    val shotAnimalId: Long?,
    val comment: String,
    val username: String,
    val myShot: Boolean,
    val shotAnimalPosition: LatLngApi,
) {
    /**
     * Maps the Int type through HuntedType.getTypeFrom and uses -1L when shotAnimalId is null.
     * Parses both coordinate strings like LatLngApi.toLatLng, throwing NumberFormatException on
     * non-numeric text.
     */
    fun toHuntAnimalOverview() =
        HuntedAnimalOverview(HuntedType.getTypeFrom(type), shotAnimalTimeStamp,
            shotAnimalId ?: -1L, comment, username, myShot,
            LatLng(shotAnimalPosition.lat.toDouble(), shotAnimalPosition.lng.toDouble()))
}
