/*
 * Turns a server hunt-state response into the local HuntState. convertToLocal runs one helper for
 * each part (status, users, actions, shot animals, end time), and each helper reads the response
 * on its own. A missing list becomes an empty list, not null. Coordinates arrive as strings and
 * are parsed into LatLng. Elapsed times are measured against the device clock when the conversion
 * runs, so they start to age as soon as the result is built. convertAction applies the same
 * mapping to a single action.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntActionApi
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntStateApi
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.utils.extensions.parseDate
import com.norlarex.hunting_app.utils.API_DATE_TIME_FORMAT
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HuntStateConverter {

    fun convertToLocal(apiHuntState: HuntStateApi): HuntState {
        val status = convertStatus(apiHuntState)
        val users = convertUsers(apiHuntState)
        val actions = convertActions(apiHuntState)
        val animals = convertAnimals(apiHuntState)
        val endTime = convertEndTime(apiHuntState)

        return HuntState(status, endTime, users, actions, animals)
    }

    private fun convertStatus(apiHuntState: HuntStateApi): HuntStatus? {
        return apiHuntState.status?.let { HuntStatus.toHuntStatus(it) }
    }


    private fun convertUsers(apiHuntState: HuntStateApi): List<UserInfo> {
        val users = apiHuntState.users ?: return emptyList()
        val convertedUsers = mutableListOf<UserInfo>()

        users.forEach { apiUser ->
            val userInfo = UserInfo(
                apiUser.id,
                convertPosition(apiUser.position),
                computeLastUpdateTimeInSeconds(apiUser.lastSeen),
                apiUser.lastSeen?.parseDate(),
                apiUser.huntRole?.let { UserRole.toUserRole(it) })
            convertedUsers.add(userInfo)
        }

        return convertedUsers
    }

    private fun convertPosition(position: LatLngApi?): LatLng? {
        // A null position stays null; a coordinate string that does not parse as a number becomes
        // 0.0, so lat "abc" with lng "12.5" gives LatLng(0.0, 12.5).
        return position?.let { pos ->
            val lat: Double = pos.lat.toDoubleOrNull() ?: 0.0
            val lng: Double = pos.lng.toDoubleOrNull() ?: 0.0
            LatLng(lat, lng)
        }
    }

    /**
     * Age of the timestamp in whole seconds: the milliseconds between now and the parsed date,
     * divided by 1000 and truncated, so 90,500 ms ago gives 90. A null string gives 0, and a
     * future timestamp gives a negative value.
     */
    private fun computeLastUpdateTimeInSeconds(lastSeenDateStr: String?): Int {
        return lastSeenDateStr?.let {
            val lastSeenDate = lastSeenDateStr.parseDate()
            val currentDate = Date()
            val diff = currentDate.time - lastSeenDate!!.time
            val diffSeconds = (diff / 1000).toInt()
            diffSeconds
        } ?: 0
    }

    private fun convertActions(apiHuntState: HuntStateApi): List<HuntAction> {
        val actions = apiHuntState.actions ?: return emptyList()
        val convertedActions = mutableListOf<HuntAction>()

        actions.forEach { action ->
            val huntAction = HuntAction(
                action.id,
                action.timeStamp?.parseDate(),
                action.animalId?.let { Animal.Id.getId(it) },
                action.actionId?.let { HuntActionId.toAction(it) },
                convertPosition(action.position),
                computeLastUpdateTimeInSeconds(action.timeStamp)
            )
            convertedActions.add(huntAction)
        }

        return convertedActions
    }

    private fun convertAnimals(apiHuntState: HuntStateApi): List<HuntAnimalAction> {
        // Missing fields get fallbacks: an id of -1, a hunt type of 0, and empty strings for the
        // comment and the user name.
        val animals = apiHuntState.shotAnimals ?: return emptyList()
        val convertedAnimals = mutableListOf<HuntAnimalAction>()

        animals.forEach { animal ->
            val huntAnimal = HuntAnimalAction(
                animal.shotAnimalId ?: -1L,
                animal.huntTypeId ?: 0,
                animal.comment ?: "",
                convertPosition(animal.animalPosition),
                SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.getDefault()).parse(animal.timeStamp),
                animal.myShot,
                animal.userName ?: ""

            )
            convertedAnimals.add(huntAnimal)
        }

        return convertedAnimals
    }

    /**
     * Public counterpart of convertActions for a single action; a null input yields a HuntAction
     * whose fields are all null and whose age is 0.
     */
    fun convertAction(huntAction: HuntActionApi?): HuntAction {
        return HuntAction(
            huntAction?.id,
            huntAction?.timeStamp?.parseDate(),
            huntAction?.animalId?.let { animalId -> Animal.Id.getId(animalId) },
            huntAction?.actionId?.let { actionId -> HuntActionId.toAction(actionId) },
            convertPosition(huntAction?.position),
            computeLastUpdateTimeInSeconds(huntAction?.timeStamp)
        )
    }

    private fun convertEndTime(apiHuntState: HuntStateApi): Date? {
        return apiHuntState.endTimeStamp?.parseDate()
    }
}
