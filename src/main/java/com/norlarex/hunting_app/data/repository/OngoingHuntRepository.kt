/*
 * Keeps one ongoing hunt in step with the server: each call sends this device's hunt info (push
 * token, position, role, and optionally a hunt action or shot animal) or a start/end request, then
 * turns the reply into local state. A server hunt state is converted into a HuntState, published
 * through huntState, and its status and end time are written to the hunt table on the IO
 * dispatcher. When updateHuntState fails, the last published state is kept and only the user ages
 * are recomputed. Actions pushed from elsewhere go through postHuntAction into huntAction.
 */
package com.norlarex.hunting_app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.dao.HuntDao
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntAction
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntAnimalAction
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntState
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStateConverter
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus
import com.norlarex.hunting_app.data.other.hunt.ongoing.MyHuntInfoConverter
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserInfo
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.request.MyHuntInfo
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Hunt
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntActionApi
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntStateApi
import com.norlarex.hunting_app.utils.extensions.parseDate
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class OngoingHuntRepository(
    private val apiService: ApiService,
    private val appPrefsHelper: AppPreferenceHelper,
    private val huntStateConverter: HuntStateConverter,
    private val myHuntInfoConverter: MyHuntInfoConverter,
    private val huntDao: HuntDao
) : BaseRepository() {

    /**
     * Only state source behind huntState; processSuccess replaces it and processFailure derives a
     * copy from it, so it stays null until a first successful reply.
     */
    private var _huntState: MutableLiveData<HuntState> = MutableLiveData()

    /**
     * The setter keeps the one MutableLiveData and takes over the assigned value (null for a fresh
     * one), so observers of huntState keep getting updates.
     */
    var huntState: LiveData<HuntState>
        get() = _huntState
        set(value) {
            _huntState.value = value.value
        }

    /**
     * Filled with postValue, so postHuntAction may be called off the main thread.
     */
    var huntAction = MutableLiveData<HuntAction>()

    /**
     * A getter, so each request reads the token stored at that moment.
     */
    private val firebaseToken get() = appPrefsHelper.firebaseToken

    /**
     * Read from the preferences once, at construction; the send methods below read its value with
     * !!, so a role must already be stored or they throw.
     */
    val userRole = appPrefsHelper.huntUserRole

    fun postHuntAction(action: HuntActionApi) {
        val converted = huntStateConverter.convertAction(action)
        huntAction.postValue(converted)
    }

    /**
     * Sends position with no action and handles the outcome itself, rather than handing a block to
     * fetchFromServer, so that failures also refresh the user ages.
     */
    suspend fun updateHuntState(accessCode: String, huntId: Int, location: LatLng?): Result<HuntStateApi?> {
        val info = myHuntInfoConverter.convert(
            firebaseToken, location, userRole.value!!, null, null)
        val result = fetchFromServer(apiService.sendMyHuntInfo(accessCode, huntId.toLong(), info))
        processResult(result, huntId)
        return result
    }

    private suspend fun processResult(result: Result<HuntStateApi?>, huntId: Int) {
        if (result.status == Result.Status.SUCCESS) {
            processSuccess(result.data, huntId)
        } else {
            processFailure()
        }
    }

    /**
     * A successful reply with a null body changes neither the published state nor the database.
     */
    private suspend fun processSuccess(huntStateApi: HuntStateApi?, huntId: Int) {
        huntStateApi?.let{
            val converted = huntStateConverter.convertToLocal(huntStateApi)
            // setValue must run on the main thread, unlike postValue in postHuntAction; the
            // database write then moves to IO.
            _huntState.value = converted
            updateInDatabase(converted, huntId)
        }
    }

    private suspend fun updateInDatabase(huntState: HuntState, huntId: Int) {
        updateInDatabase(huntState.huntStatus, huntState.endTime, huntId)
    }

    /**
     * A null status skips the write entirely, even when an end time is present.
     */
    private suspend fun updateInDatabase(huntStatus: HuntStatus?, endTime: Date?, huntId: Int): Unit = withContext(Dispatchers.IO){
        huntStatus?.let {
            huntDao.updateStatusAndEndTime(huntId.toLong(), huntStatus, endTime)
        }
    }

    /**
     * Unlike the other writes, this one takes a raw int status and an unparsed end-time string and
     * passes them through to a different DAO method.
     */
    suspend fun updateHuntAndTime(huntStatus: Int, endTime: String?, huntId: Int): Unit = withContext(Dispatchers.IO) {
        huntDao.updateStatusAndTime(huntId.toLong(), huntStatus, endTime)
    }

    /**
     * With no state received yet this does nothing; otherwise it keeps the last server state and
     * only recomputes lastUpdateTimeInSeconds from now, so the shown ages keep growing while requests
     * fail.
     */
    private fun processFailure() {
        _huntState.value?.let {
            val newHuntState = it.copy(users = updateUsers(it.users))
            _huntState.value = newHuntState
        }
    }

    /**
     * Each age is the whole number of seconds since lastSeenDate, with the division truncating.
     * For example, a user last seen 90 500 ms ago gets 90. A user without a lastSeenDate gets 0.
     */
    private fun updateUsers(usersInfo: List<UserInfo>): List<UserInfo> {
        return usersInfo.map {
            val now = Date().time
            //If there is no lastSeen date from backend, then is the current date and secondsAgo = 0
            val lastSeenSecondsAgo = (now - (it.lastSeenDate?.time ?: now)).toInt() / 1000
            it.copy(lastUpdateTimeInSeconds = lastSeenSecondsAgo)
        }
    }

    suspend fun sendHuntAction(accessCode: String, huntId: Int, huntAction: HuntAction, position: LatLng): Result<HuntStateApi?> {
        val info = myHuntInfoConverter.convert(
            firebaseToken, position, userRole.value!!, huntAction, null)

        val result = fetchFromServer(apiService.sendMyHuntInfo(accessCode, huntId.toLong(), info)) {
            processSuccess(it, huntId)
        }

        return result
    }

    suspend fun sendHuntAnimalAction(accessCode: String, huntId: Int, position: LatLng, shotAnimal: HuntAnimalAction): Result<HuntStateApi?> {
        val info = myHuntInfoConverter.convert(
            firebaseToken, position, userRole.value!!,
            action = null, shotAnimal = shotAnimal)

        val result = fetchFromServer(apiService.sendMyHuntInfo(accessCode, huntId.toLong(), info)) {
            processSuccess(it, huntId)
        }

        return result
    }

    /**
     * The new role is stored in the preferences and the returned state is applied only inside the
     * block given to fetchFromServer, so the stored role is not changed by this call unless that
     * block runs.
     */
    suspend fun updateUserRole(accessCode: String, huntId: Int, newUserRole: UserRole): Result<HuntStateApi?> {
        val info = myHuntInfoConverter.convert(firebaseToken, null, newUserRole, null, null)
        val result = fetchFromServer(apiService.sendMyHuntInfo(accessCode, huntId.toLong(), info)) {
            appPrefsHelper.setHuntUserRole(newUserRole)
            processSuccess(it, huntId)
        }
        return result
    }

    suspend fun startHunt(accessCode: String, huntId: Int): Result<Hunt?> {
        return fetchFromServer(apiService.startHunt(accessCode, huntId.toLong())) {
            updateInDatabase(it)
        }
    }

    suspend fun endHunt(accessCode: String, huntId: Int): Result<Hunt?> {
        return fetchFromServer(apiService.endHunt(accessCode, huntId.toLong())) {
            updateInDatabase(it)
        }
    }

    /**
     * The row to update comes from the reply's chaseId, not from the huntId the caller used. The
     * reply's chaseState is mapped with HuntStatus.toHuntStatus. When the reply or its id is null,
     * nothing is written.
     */
    private suspend fun updateInDatabase(hunt: Hunt?) {
        val huntId = hunt?.chaseId?.toInt()
        if (hunt != null && huntId != null) {
            updateInDatabase(
                huntStatus = hunt.chaseState?.let { HuntStatus.toHuntStatus(it) },
                endTime = hunt.endTimeStamp?.parseDate(),
                huntId
            )
        }
    }

    /**
     * Sends caller-built info as it is; the reply is not published or stored.
     */
    suspend fun sendFirebaseToken(accessCode: String, huntId: Int, data: MyHuntInfo): Result<HuntStateApi?> {
        val result = fetchFromServer(apiService.sendMyHuntInfo(accessCode, huntId.toLong(), data))
        return result
    }

}
