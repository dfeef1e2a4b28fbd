/*
 * Summary of one shot animal: outcome, time, id, comment, user, whether it was the user's own
 * shot, and position.
 */
package com.norlarex.hunting_app.data.other.individual

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class HuntedAnimalOverview(
    val type: HuntedType,
    val shotAnimalTimeStamp: Date,
    val shotAnimalId: Long,
    val comment: String,
    val user: String,
    val myShot: Boolean,
    val shotAnimalPosition: LatLng
)
