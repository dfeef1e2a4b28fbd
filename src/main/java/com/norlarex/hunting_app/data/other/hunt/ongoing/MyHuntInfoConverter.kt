/*
 * Builds a MyHuntInfo request from hunt data by turning coordinates into strings, enums into ids
 * and dates into API-formatted text. convert is the only public entry point. It hands each
 * optional part to a private helper, and each helper returns null when its input is null, so a
 * missing position, action or shot animal leaves the matching request field null. Both action
 * helpers use convertPosition for coordinates and toFormattedString for timestamps. The converter
 * holds no state, so calls do not depend on one another.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

import com.norlarex.hunting_app.data.remote.request.MyHuntInfo
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntActionApi
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntAnimalApi
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.utils.API_DATE_TIME_FORMAT
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyHuntInfoConverter {

    /**
     * The firebase token is passed through unchanged, while the role is always present and is sent
     * as its integer id.
     */
    fun convert(
        firebaseToken: String,
        position: LatLng?,
        userRole: UserRole,
        action: HuntAction?,
        shotAnimal: HuntAnimalAction?
    ): MyHuntInfo {
        return MyHuntInfo(
            firebaseToken = firebaseToken,
            position = convertPosition(position),
            userRole = userRole.id,
            huntAction = convertAction(action),
            shotAnimal = convertAnimalAction(shotAnimal)
        )
    }

    /**
     * Each coordinate becomes its Double.toString text, so a latitude of 59.5 is sent as "59.5".
     */
    private fun convertPosition(position: LatLng?): LatLngApi? {
        return if (position != null) LatLngApi(position.latitude.toString(), position.longitude.toString())
        else null
    }

    /**
     * Each nullable field of the action is mapped on its own, so a missing lastSeenDate, animalId
     * or actionId nulls only that field and the rest of the action is still sent.
     */
    private fun convertAction(action: HuntAction?): HuntActionApi? {
        return if (action != null) {
            return HuntActionApi(
                id = action.id,
                timeStamp = action.lastSeenDate?.let { toFormattedString(it) },
                animalId = action.animalId?.intVal?.toString(),
                actionId = action.actionId?.getId(),
                position = convertPosition(action.position)
            )
        } else {
            null
        }
    }

    /**
     * huntTypeId takes actionId exactly as stored, while convertAction calls getId on its
     * actionId.
     */
    private fun convertAnimalAction(action: HuntAnimalAction?): HuntAnimalApi? {
        if (action != null) {
            // shotAnimalId is always sent as null; the remaining fields are copied or converted from the
            // action.
            return HuntAnimalApi(
                shotAnimalId = null,
                huntTypeId = action.actionId,
                timeStamp = action.dateTimestamp?.let { toFormattedString(it) },
                animalPosition = convertPosition(action.position),
                comment = action.comment,
                myShot = action.myShot,
                userName = action.userName
            )
        } else {
            return null
        }
    }

    /**
     * A new formatter is made on every call, so no SimpleDateFormat instance is shared between
     * calls; the output uses API_DATE_TIME_FORMAT in the device default locale.
     */
    private fun toFormattedString(date: Date): String {
        val formatter = SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.getDefault())
        return formatter.format(date)
    }
}
