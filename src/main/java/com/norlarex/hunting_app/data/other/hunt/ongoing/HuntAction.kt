/*
 * Holds one hunt action in local form: animal, action kind, position, date and age in seconds;
 * every field may be null.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class HuntAction(
    val id: Int?,
    val lastSeenDate: Date?,
    val animalId: Animal.Id?,
    val actionId: HuntActionId?,
    val position: LatLng?,
    val lastUpdateTimeInSeconds: Int?,
) {
}
