/*
 * Holds the state and actions of the screen for one ongoing hunt, identified by the hunt id and
 * access code read from preferences on each use. Hunt state from the repository is turned into map
 * markers, and the icons depend on the current zoom level. Hunt status drives a polling coroutine
 * that reports the user's position every ten seconds while the hunt runs. Seen, shot and animal
 * actions, role changes, start, end and delete requests all go through runLongOperation and report
 * back through status text and one-shot events. Any 404 reply removes the hunt locally instead of
 * showing a normal error.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.entity.HuntPoint
import com.norlarex.hunting_app.data.db.entity.HuntType
import com.norlarex.hunting_app.data.other.drive.HuntStatusUi
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntAction
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntAnimalAction
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntState
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserInfo
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole
import com.norlarex.hunting_app.data.other.association.UserRole as AssociationUserRole
import com.norlarex.hunting_app.data.other.individual.HuntedAnimalOverview
import com.norlarex.hunting_app.data.other.individual.HuntedType
import com.norlarex.hunting_app.data.remote.request.MyHuntInfo
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.data.repository.OngoingHuntRepository
import com.norlarex.hunting_app.data.repository.ShotAnimalRepository
import com.norlarex.hunting_app.service.UnsubscribeNotificationWorker
import com.norlarex.hunting_app.ui.base.MapZoomLevel
import com.norlarex.hunting_app.ui.hunt.HuntStatusConverter
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.ACTION_MARKER_INDEX
import com.norlarex.hunting_app.utils.USER_MARKER_INDEX
import com.norlarex.hunting_app.utils.extensions.mapTransform
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.standalone.inject

class OngoingHuntViewModel(
    private val ongoingHuntRepository: OngoingHuntRepository,
    private val huntRepository: HuntRepository,
    private val shotAnimalRepository: ShotAnimalRepository,
    private val prefsHelper: AppPreferenceHelper,
    private val huntStatusConverter: HuntStatusConverter,
) : StatusViewModel() {

    /**
     * Resolved through Koin on first access, so the string lookups below get the application
     * context only when they are initialised.
     */
    private val appCtx: Context by inject()

    private val shooterText = appCtx.getString(R.string.huntDetail_toShooter)
    private val hunterText = appCtx.getString(R.string.huntDetail_toHunter)

    val recordAnimalStatus: SingleLiveEvent<Result.Status> = SingleLiveEvent()
    /**
     * Starts as false so observers get a defined value before any change.
     */
    val recordAnimalActivated: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val huntedAnimalDetail: SingleLiveEvent<HuntedAnimalOverview> = SingleLiveEvent()

    private val accessCode get() = prefsHelper.accessCode
    private val huntId get() = prefsHelper.huntId.toInt()

    /**
     * Set to true while a sendAction request is in flight; decideIfActionButtonsShouldBeAvailable
     * then reports false, so actions cannot be sent twice.
     */
    private var isActionRequestRunning = false
    /**
     * These two fields remember the last action passed to sendAction, so trySendLastActionAgain
     * can repeat it.
     */
    private var lastHuntActionId: HuntActionId? = null
    private var lastAnimalId: Animal.Id? = null

    /**
     * Set by the caller from location updates. While it is null, sendAction does nothing and state
     * updates send a null position.
     */
    var myCurrentLocation: Location? = null

    /**
     * This hunt's status and end time, fetched once at construction. It feeds the polling control,
     * button availability and every menu-item mapping below.
     */
    private val huntStatusAndTime = huntRepository.fetchHuntStatusAndEndTime(huntId.toLong())
    private var periodicHuntStateUpdateJob: Job? = null

    private var currentZoomLevel: MapZoomLevel = MapZoomLevel.ZOOMED_IN

    var allMarkers: MutableList<Marker> = mutableListOf()

    fun getHuntState(): LiveData<HuntState> = ongoingHuntRepository.huntState

    fun setHuntState(data: LiveData<HuntState>) {
        ongoingHuntRepository.huntState = data
    }

    fun setRecordAnimalPosition(value: LatLng) {
        shotAnimalRepository.recordAnimalPosition = value
    }

    fun getRecordAnimalPosition(): LatLng {
        // Precondition: setRecordAnimalPosition must have been called first, otherwise the !!
        // throws.
        return shotAnimalRepository.recordAnimalPosition!!
    }

    /**
     * Each mapped status is also passed to syncPeriodicRequestingState, so changes in hunt status
     * start and stop the polling loop as a side effect.
     */
    val huntStatus = huntStatusAndTime.mapTransform {
        huntStatusConverter.selectCorrectUiStatus(it).also(::syncPeriodicRequestingState)
    }

    /**
     * Starts polling on RUNNING only when no job exists, and stops it on TERMINATED or NOT_STARTED
     * only when one exists. Any other status leaves it alone, so two RUNNING emissions in a row
     * launch just one loop.
     */
    fun syncPeriodicRequestingState(currentStatus: HuntStatusUi) {
        if (shouldStartPeriodicRequest(currentStatus)) {
            startPeriodicHuntStateUpdate()
        } else if (shouldStopPeriodicRequest(currentStatus)) {
            stopPeriodicHuntStateUpdate()
        }
    }

    private fun shouldStartPeriodicRequest(currentStatus: HuntStatusUi) =
        currentStatus == HuntStatusUi.RUNNING && periodicHuntStateUpdateJob == null

    private fun shouldStopPeriodicRequest(currentStatus: HuntStatusUi) =
        (currentStatus == HuntStatusUi.TERMINATED || currentStatus == HuntStatusUi.NOT_STARTED)
                && periodicHuntStateUpdateJob != null

    /**
     * Markers are listed as users first, then actions, then animals.
     */
    internal fun convertToMarkers(huntState: HuntState): List<HuntMarker> {
        val userMarkers = convertUsers(huntState.users)
        val actionMarkers = convertActions(huntState.actions)
        val animalMarkers = convertAnimals(huntState.animals)
        return mutableListOf<HuntMarker>().apply {
            addAll(userMarkers)
            addAll(actionMarkers)
            addAll(animalMarkers)
        }
    }

    /**
     * A user is left off the map when its position is null, when its role has no icon, or when its
     * update time is null, because computeAlpha then gives null.
     */
    private fun convertUsers(users: List<UserInfo>): List<HuntMarker> {
        return users.mapNotNull { user ->
            val position = user.position
            val iconResId = chooseUserMarkerResId(user.userRole)
            val alpha = computeAlpha(user.lastUpdateTimeInSeconds)

            if (position != null && iconResId != null && alpha != null) {
                HuntMarker(position, iconResId, alpha, USER_MARKER_INDEX)
            } else null
        }
    }

    /**
     * The icon depends on both role and zoom level. Only HUNTER and SHOOTER have icons, so a null
     * or other role gives null, and that user is dropped.
     */
    private fun chooseUserMarkerResId(userRole: UserRole?): Int? {
        return when {
            userRole == UserRole.HUNTER && currentZoomLevel == MapZoomLevel.ZOOMED_IN -> {
                R.drawable.ic_hunter_marker_active
            }
            userRole == UserRole.HUNTER && currentZoomLevel == MapZoomLevel.ZOOMED_OUT -> {
                R.drawable.ic_hunter_marker_active_small
            }
            userRole == UserRole.SHOOTER && currentZoomLevel == MapZoomLevel.ZOOMED_IN -> {
                R.drawable.ic_shooter_marker_active
            }
            userRole == UserRole.SHOOTER && currentZoomLevel == MapZoomLevel.ZOOMED_OUT -> {
                R.drawable.ic_shooter_marker_active_small
            }
            else -> null
        }
    }

    /**
     * Rebuilds the markers only when the zoom level really changes, so the icons switch between
     * the big and small sets. Nothing happens if no hunt state has arrived yet.
     */
    fun updateMarkersSizeIfNecessary(zoomLevel: MapZoomLevel) {
        if (currentZoomLevel != zoomLevel) {
            currentZoomLevel = zoomLevel
            getHuntState().value?.let { huntState ->
                huntMarkers.value = convertToMarkers(huntState)
            }
        }
    }

    /**
     * An action is dropped when it has no icon, position or update time. When zoomed in, any
     * animal and action pair missing from the lookup table has no icon.
     */
    private fun convertActions(actions: List<HuntAction>): List<HuntMarker> {
        return actions.mapNotNull { action ->
            val iconResId = chooseActionMarkerResId(action)
            val position = action.position
            val alpha = computeAlpha(action.lastUpdateTimeInSeconds)

            if (iconResId != null && position != null && alpha != null) {
                HuntMarker(position, iconResId, alpha, ACTION_MARKER_INDEX)
            } else null
        }
    }

    private fun convertAnimals(actions: List<HuntAnimalAction>): List<HuntMarker> {
        return actions.mapNotNull { action ->
            val iconResId = HuntedType.getIconFromType(action.actionId ?: 0)
            val position = action.position

            if (position != null)
                // Animal markers are always fully opaque, sit at the action z-index, and carry
                // animalId, which other markers do not.
                HuntMarker(position, iconResId, 1f, ACTION_MARKER_INDEX, action.animalId)
            else null
        }
    }

    /**
     * When zoomed out, animal type does not matter: SHOT gets the small shot icon, and any other
     * action id, null included, gets the small seen icon.
     */
    private fun chooseActionMarkerResId(action: HuntAction): Int? {
        return if (currentZoomLevel == MapZoomLevel.ZOOMED_IN) {
            chooseActionMarkerResId(action, bigAnimalMarkerResIds)
        } else {
            if (action.actionId == HuntActionId.SHOT) {
                R.drawable.shot_animal_small
            } else R.drawable.seen_animal_small
        }
    }

    /**
     * Lazy, so the two sources are attached on first use. A full state replaces every marker. A
     * single new action from huntAction is appended to a copy of the last state and never stored
     * back, so the next state emission decides whether it stays. An action that arrives before any
     * state is ignored.
     */
    val huntMarkers: MediatorLiveData<List<HuntMarker>> by lazy {
        MediatorLiveData<List<HuntMarker>>().apply {
            addSource(getHuntState()) { huntState ->
                huntState?.let { value = convertToMarkers(it) }
            }
            addSource(ongoingHuntRepository.huntAction) { action ->
                getHuntState().value?.let { value = convertToMarkers(it.copy(actions = it.actions + action)) }
            }
        }
    }

    /**
     * Returns full opacity for updates up to 60 seconds old and half opacity beyond that. For
     * example, 45 gives 1f and 61 gives 0.5f. A null time gives null, and the caller drops the
     * marker.
     */
    private fun computeAlpha(lastUpdateTimeInSec: Int?): Float? {
        return lastUpdateTimeInSec?.let {
            if (it <= 60) 1f else 0.5f
        }
    }

    /**
     * Recomputed only when connectivity or hunt status emits, through changeButtonsAvailability or
     * after a recorded animal is sent; location and permission changes are picked up only on those
     * occasions.
     */
    val actionButtonsAvailability = MediatorLiveData<Boolean>().apply {
        addSource(connectionLiveData) {
            value = decideIfActionButtonsShouldBeAvailable()
        }
        addSource(huntStatusAndTime) {
            value = decideIfActionButtonsShouldBeAvailable()
        }
    }

    /**
     * Buttons are enabled only when all four checks pass: hunt ACTIVE, connection known to be up
     * (a null value counts as down), no action request running, and location available.
     */
    private fun decideIfActionButtonsShouldBeAvailable(): Boolean {
        val isActive = huntStatusAndTime.value?.status == HuntStatus.ACTIVE
        val isInternetAvailable = connectionLiveData.value == true

        return isActive && isInternetAvailable && !isActionRequestRunning && isLocationEnabled()
    }

    fun fetchHuntDirections(huntId: Long): LiveData<List<HuntPoint>> {
        return fetchHuntPoints(huntId, HuntType.DIRECTIONS)
    }

    /**
     * Border points are converted to map coordinates by widening each lat and lng to Double. A
     * null list becomes an empty list.
     */
    fun fetchHuntBorders(huntId: Long): LiveData<List<LatLng>> {
        return fetchHuntPoints(huntId, HuntType.BORDER).mapTransform { points ->
            points?.map { point ->
                LatLng(point.lat.toDouble(), point.lng.toDouble())
            } ?: emptyList()
        }
    }

    private fun fetchHuntPoints(huntId: Long, type: HuntType): LiveData<List<HuntPoint>> {
        return huntRepository.fetchHuntPoints(huntId, type)
    }

    /**
     * Counts location as available if either the GPS or the network provider is on, and the
     * fine-location permission is granted.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager = appCtx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        return isEnabled && hasPermission()
    }

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(appCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Cancels any earlier job first, so only one loop runs at a time. The loop runs on the IO
     * dispatcher until stopPeriodicHuntStateUpdate cancels it.
     */
    private fun startPeriodicHuntStateUpdate() {
        Log.i(this::class.simpleName, "Periodic request start")

        periodicHuntStateUpdateJob?.cancel()

        periodicHuntStateUpdateJob = launch(Dispatchers.IO) {
            while (true) {
                Log.i(this@OngoingHuntViewModel::class.simpleName, "Periodic request run")
                sendHuntStateUpdateAndWait()
            }
        }
    }

    fun sendFirebaseToken() {
        // The !! requires the stored hunt user role to hold a value before this is called.
        val huntInfo = MyHuntInfo(prefsHelper.firebaseToken, null, prefsHelper.huntUserRole.value!!.id, null, null)
        runLongOperation(operation = {
            ongoingHuntRepository.sendFirebaseToken(accessCode, huntId, huntInfo)
        },
            onError = { error ->
                handleHuntAlreadyDeleted(error?.code)
                true
            })
    }

    /**
     * One polling step: send the position (possibly null), clear the status text on success, or
     * show a red weak-connection warning unless the error was a 404. It then waits 10 seconds, so
     * the loop in startPeriodicHuntStateUpdate makes one call every ten seconds plus the time the
     * call itself takes.
     */
    private suspend fun sendHuntStateUpdateAndWait() {
        runLongOperation(operation = {
            ongoingHuntRepository.updateHuntState(accessCode, huntId, convertLocation())
        }, onSuccess = {
            statusAreaText.value = TimeBoundedText(null, null)
        }, onError = { error ->
            if (!handleHuntAlreadyDeleted(error?.code)) {
                statusAreaText.value = TimeBoundedText(
                    appCtx.getString(R.string.huntDetail_weakInternetConnection),
                    R.color.redRequired
                )
            }
            true
        })
        delay(10_000L)
    }

    fun convertLocation(): LatLng? {
        return myCurrentLocation?.let { location ->
            LatLng(location.latitude, location.longitude)
        }
    }

    /**
     * Clearing the reference as well as cancelling lets shouldStartPeriodicRequest start a fresh
     * loop later.
     */
    fun stopPeriodicHuntStateUpdate() {
        periodicHuntStateUpdateJob?.cancel()
        periodicHuntStateUpdateJob = null

        Log.i(this::class.simpleName, "Periodic request stopped")
    }

    /**
     * Without a known location the whole call is skipped, and the action is not remembered for a
     * retry either.
     */
    fun sendAction(actionId: HuntActionId, animalId: Animal.Id) {
        convertLocation()?.let { location ->
            val action = HuntAction(null, null, animalId, actionId, location, null)

            // Passing true marks a request as running, which disables the buttons. The operation
            // passes false once the repository call returns.
            changeButtonsAvailability(true)
            runLongOperation(operation = {
                ongoingHuntRepository.sendHuntAction(accessCode, huntId, action, location).also {
                    changeButtonsAvailability(false)
                }
            }, onSuccess = {
                statusAreaText.value = TimeBoundedText(
                    appCtx.getString(R.string.huntDetail_animalSent),
                    R.color.fernGreen,
                    3
                )
            }, onError = { error ->
                if (!handleHuntAlreadyDeleted(error?.code)) {
                    actionErrorEvent.value = Unit
                }
                true
            })

            // Stored whatever the request's outcome, so trySendLastActionAgain can repeat the same
            // action after an error.
            rememberLastAction(actionId, animalId)
        }
    }

    /**
     * The caller must pass a non-null location, because the !! throws inside the operation
     * otherwise. On success the buttons are re-evaluated and SUCCESS is posted, since nothing else
     * recomputes them after this call.
     */
    fun sendAnimalAction(location: LatLng?, action: HuntAnimalAction) {
        runLongOperation(operation = {
            ongoingHuntRepository.sendHuntAnimalAction(accessCode, huntId, location!!, action)
        }, onSuccess = {
            actionButtonsAvailability.value = decideIfActionButtonsShouldBeAvailable()
            recordAnimalStatus.postValue(Result.Status.SUCCESS)
            statusAreaText.value = TimeBoundedText(
                appCtx.getString(R.string.huntDetail_animalActionSent),
                R.color.fernGreen,
                3
            )
        }, onError = { error ->
            if (!handleHuntAlreadyDeleted(error?.code)) {
                actionErrorEvent.value = Unit
            }
            true
        })
    }

    private fun rememberLastAction(
        actionId: HuntActionId,
        animalId: Animal.Id,
    ) {
        lastHuntActionId = actionId
        lastAnimalId = animalId
    }

    /**
     * The argument is stored directly as the running flag: true means a request is in flight and
     * the buttons go off, false re-enables them if the other checks pass.
     */
    fun changeButtonsAvailability(isAvailable: Boolean) {
        isActionRequestRunning = isAvailable
        actionButtonsAvailability.value = decideIfActionButtonsShouldBeAvailable()
    }

    /**
     * Repeats the most recent sendAction only if one has been made. It goes through sendAction
     * again, so it still needs a current location.
     */
    fun trySendLastActionAgain() {
        if (lastHuntActionId != null && lastAnimalId != null) {
            sendAction(lastHuntActionId!!, lastAnimalId!!)
        }
    }

    val statusAreaText: SingleLiveEvent<TimeBoundedText> = SingleLiveEvent()

    val userRoleErrorDialogEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val anotherHuntActiveErrorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val startHuntErrorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val endHuntErrorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val actionErrorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val huntDeleteErrorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val huntDeletedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val huntDeletedByOtherUserEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * On success the new role is confirmed in the status area. On a non-404 error, the user-role
     * error dialog event fires.
     */
    fun changeUserRole(userRole: UserRole) {
        runLongOperation(operation = {
            ongoingHuntRepository.updateUserRole(accessCode, huntId, userRole)
        }, onSuccess = {
            displayUserRoleText(userRole)
        }, onError = { error ->
            if (!handleHuntAlreadyDeleted(error?.code)) {
                userRoleErrorDialogEvent.value = Unit
            }
            true
        })
    }

    /**
     * Any role other than HUNTER is shown with the shooter label.
     */
    private fun displayUserRoleText(userRole: UserRole) {
        val role = if (userRole == UserRole.HUNTER) R.string.all_hunter else R.string.all_shooter
        val userRoleInfo =
            appCtx.getString(R.string.huntDetail_userRoleInfo, appCtx.getString(role))
        statusAreaText.value = TimeBoundedText(
            userRoleInfo,
            R.color.fernGreen, 3
        )
    }

    /**
     * The menu offers the opposite role: HUNTER shows the change-to-shooter text, and every other
     * value, null included, shows the change-to-hunter text.
     */
    val userRoleMenuItemText = ongoingHuntRepository.userRole.mapTransform {
        if (it == UserRole.HUNTER) appCtx.getString(R.string.huntDetail_changeRole, shooterText)
        else appCtx.getString(R.string.huntDetail_changeRole, hunterText)
    }

    val isHuntActive = huntStatusAndTime.mapTransform { it?.status == HuntStatus.ACTIVE }

    /**
     * An ACTIVE hunt is ended. Any other status, or no status yet, starts the hunt.
     */
    fun startOrEndHunt() {
        if (huntStatusAndTime.value?.status == HuntStatus.ACTIVE) {
            endHunt()
        } else startHunt()
    }

    val beginEndHuntMenuItemText = huntStatusAndTime.mapTransform {
        if (it?.status == HuntStatus.ACTIVE) R.string.huntDetail_endHunt else R.string.huntDetail_startHunt
    }

    /**
     * Enqueues a single run of UnsubscribeNotificationWorker that waits for a network connection.
     * Retries use linear backoff with a 10 second step, so waits grow as 10 s, 20 s, 30 s and so
     * on.
     */
    fun unsubscribeHuntLater() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest
            .Builder(UnsubscribeNotificationWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        WorkManager.getInstance(appCtx).enqueue(request)
    }

    /**
     * On success polling starts at once rather than waiting for the status to change. Error 400
     * gets its own event, 404 goes to local deletion, and anything else fires startHuntErrorEvent.
     */
    private fun startHunt() {
        runLongOperation(operation = {
            ongoingHuntRepository.startHunt(accessCode, huntId)
        }, onSuccess = {
            startPeriodicHuntStateUpdate()
        }, onError = { error ->
            // 400 means another hunt is already active
            if (error?.code == 400) {
                anotherHuntActiveErrorEvent.value = Unit
            } else if (!handleHuntAlreadyDeleted(error?.code)) {
                startHuntErrorEvent.value = Unit
            }
            true
        })
    }

    private fun endHunt() {
        runLongOperation(operation = {
            ongoingHuntRepository.endHunt(accessCode, huntId)
        }, onError = { error ->
            if (!handleHuntAlreadyDeleted(error?.code)) {
                endHuntErrorEvent.value = Unit
            }
            true
        })
    }

    /**
     * Visible only for an INACTIVE hunt when the stored association role id equals MEMBER's id.
     */
    val editMenuItemVisibility = huntStatusAndTime.mapTransform {
        it?.status == HuntStatus.INACTIVE
                && prefsHelper.userRole == AssociationUserRole.MEMBER.id
    }

    fun deleteHunt() {
        runLongOperation(operation = {
            huntRepository.deleteHunt(huntId)
        }, onSuccess = {
            huntDeletedEvent.value = Unit
        }, onError = { error ->
            if (!handleHuntAlreadyDeleted(error?.code)) {
                huntDeleteErrorEvent.value = Unit
            }
            true
        })
    }

    /**
     * No error handler is given, so a failed lookup fires no event here. A null result is posted
     * as null.
     */
    fun fetchHuntedAnimalDetail(huntedAnimalId: Long) {
        runLongOperation(operation = {
            huntRepository.fetchHuntedAnimal(huntedAnimalId)
        }, onSuccess = {
            huntedAnimalDetail.postValue(it?.toHuntAnimalOverview())
        })
    }

    // A 404 means the hunt was deleted by another user, so it is removed locally as well
    private fun handleHuntAlreadyDeleted(errorCode: Int?): Boolean {
        // Returns true so callers skip their own error event. The local delete runs in a launched
        // coroutine, and huntDeletedByOtherUserEvent fires only after the delete has finished.
        return if (errorCode == 404) {
            launch {
                huntRepository.deleteHuntLocally(huntId)
                huntDeletedByOtherUserEvent.value = Unit
            }
            true
        } else false
    }

    /**
     * Order matters: each animal has a seen icon at an even index followed by its shoot icon at
     * the next odd index, and chooseActionMarkerResId reads them by position. Reordering this list
     * would swap icons on the map.
     */
    private val bigAnimalMarkerResIds = listOf(
        R.drawable.jezevec_seen,
        R.drawable.jezevec_shoot,
        R.drawable.jelen_seen,
        R.drawable.jelen_shoot,
        R.drawable.danek_seen,
        R.drawable.danek_shoot,
        R.drawable.liska_seen,
        R.drawable.liska_shoot,
        R.drawable.sakal_seen,
        R.drawable.sakal_shoot,
        R.drawable.los_seen,
        R.drawable.los_shoot,
        R.drawable.muflon_seen,
        R.drawable.muflon_shoot,
        R.drawable.srnec_seen,
        R.drawable.srnec_shoot,
        R.drawable.jelen_sika_seen,
        R.drawable.jelen_sika_shoot,
        R.drawable.prase_seen,
        R.drawable.prase_shoot
    )

    /**
     * Maps ten animal ids times two actions to indexes 0 to 19, for example FOX with SHOT gives
     * index 7. Any other pair, such as a null animal or action id, gives null, and convertActions
     * then drops the marker.
     */
    private fun chooseActionMarkerResId(
        action: HuntAction,
        iconResIds: List<Int>,
    ) = when {
        action.animalId == Animal.Id.BADGER && action.actionId == HuntActionId.SEEN -> iconResIds[0]
        action.animalId == Animal.Id.BADGER && action.actionId == HuntActionId.SHOT -> iconResIds[1]
        action.animalId == Animal.Id.DEER && action.actionId == HuntActionId.SEEN -> iconResIds[2]
        action.animalId == Animal.Id.DEER && action.actionId == HuntActionId.SHOT -> iconResIds[3]
        action.animalId == Animal.Id.FALLOW_DEER && action.actionId == HuntActionId.SEEN -> iconResIds[4]
        action.animalId == Animal.Id.FALLOW_DEER && action.actionId == HuntActionId.SHOT -> iconResIds[5]
        action.animalId == Animal.Id.FOX && action.actionId == HuntActionId.SEEN -> iconResIds[6]
        action.animalId == Animal.Id.FOX && action.actionId == HuntActionId.SHOT -> iconResIds[7]
        action.animalId == Animal.Id.JACKAL && action.actionId == HuntActionId.SEEN -> iconResIds[8]
        action.animalId == Animal.Id.JACKAL && action.actionId == HuntActionId.SHOT -> iconResIds[9]
        action.animalId == Animal.Id.MOOSE && action.actionId == HuntActionId.SEEN -> iconResIds[10]
        action.animalId == Animal.Id.MOOSE && action.actionId == HuntActionId.SHOT -> iconResIds[11]
        action.animalId == Animal.Id.MOUFFLON && action.actionId == HuntActionId.SEEN -> iconResIds[12]
        action.animalId == Animal.Id.MOUFFLON && action.actionId == HuntActionId.SHOT -> iconResIds[13]
        action.animalId == Animal.Id.ROEBUCK && action.actionId == HuntActionId.SEEN -> iconResIds[14]
        action.animalId == Animal.Id.ROEBUCK && action.actionId == HuntActionId.SHOT -> iconResIds[15]
        action.animalId == Animal.Id.SIKA_DEER && action.actionId == HuntActionId.SEEN -> iconResIds[16]
        action.animalId == Animal.Id.SIKA_DEER && action.actionId == HuntActionId.SHOT -> iconResIds[17]
        action.animalId == Animal.Id.WILD_BOAR && action.actionId == HuntActionId.SEEN -> iconResIds[18]
        action.animalId == Animal.Id.WILD_BOAR && action.actionId == HuntActionId.SHOT -> iconResIds[19]
        else -> null
    }
}
