/*
 * Holds one recorded animal event: id (default -1), action code, comment, position, date, myShot
 * flag and user name.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class HuntAnimalAction(
    val animalId: Long = -1L,
    val actionId: Int?,
    val comment: String,
    val position: LatLng?,
    val dateTimestamp: Date?,
    val myShot: Boolean,
    val userName: String,
) {
}
