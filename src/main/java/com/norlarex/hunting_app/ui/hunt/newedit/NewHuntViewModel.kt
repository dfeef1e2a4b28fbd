/*
 * Backs the screens that create or edit a hunt, using NewHuntSharedPrefsManager as the shared
 * draft store between them. In edit mode fetchHuntIfExists loads the server hunt and processHunt
 * copies it into that store. getHuntBasicsSavedState publishes the stored draft to the LiveData
 * fields, and saveHuntBasicsState writes form input back. saveHunt builds a Hunt from the store,
 * creates or updates it, and clears the store only on success. accessCode and newHuntMode are
 * lateinit, so they must be set before the fetch and save methods run.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.WalkDirection
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.newedit.Hunter
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.data.preferences.NewHuntSharedPrefsManager
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Hunt
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.data.repository.AnimalRepository
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.data.repository.HuntingGroundRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.launch

class NewHuntViewModel(
    private val animalRepo: AnimalRepository,
    internal val huntRepository: HuntRepository,
    internal val appPreferenceHelper: AppPreferenceHelper,
    private val huntingGroundRepository: HuntingGroundRepository,
    private val newHuntSharedPrefsManager: NewHuntSharedPrefsManager
) : StatusViewModel() {

    /**
     * Read inside the operations of fetchAssociationBorderPoints, fetchHuntIfExists and saveHunt;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var accessCode: String
    /**
     * Stays -1 until set, and is passed to the repositories through toLong().
     */
    var associationId = -1
    lateinit var newHuntMode: NewHuntMode
    /**
     * Stays null for a new hunt; fetchHuntIfExists then skips the fetch, and saveHunt in edit mode
     * answers with Result.error(null).
     */
    var huntId: Long? = null

    /**
     * Taken once at construction; mapSelectedAnimals changes the isSelected flag on the Animal
     * objects inside this list.
     */
    val allAnimals: MutableLiveData<List<Animal>> = animalRepo.getAnimals()
    val huntName = MutableLiveData<String>()
    var selectedAnimalsToHunt = MutableLiveData<List<Animal>>()
    var associationBorderPoints = MutableLiveData<List<LatLng>>()
    val huntBorderPoints = MutableLiveData<List<LatLng>>()
    val huntersDirections = MutableLiveData<List<WalkDirection>>()
    val navigationEvents = SingleLiveEvent<NewHuntNavigation>()
    val huntSaveEvents = SingleLiveEvent<Result.Status>()
    val huntDetailSaved = SingleLiveEvent<Result.Status>()
    val huntDeletedByOtherUserEvent = SingleLiveEvent<Unit>()

    fun fetchAssociationBorderPoints() {
        runLongOperation(
            operation = {
                val individualHuntingResponse = huntingGroundRepository.fetchGroundPoints(
                    accessCode,
                    associationId.toLong()
                )
                val groundPoints =
                    individualHuntingResponse.data?.huntingGround?.map { latlngApi ->
                        LatLng(latlngApi.lat.toDouble(), latlngApi.lng.toDouble())
                    }
                updateAssociationBorderPoints(groundPoints)
                individualHuntingResponse
            },
            onSuccess = {},
            onError = {
                fetchLocalAssociationBorderPoints()
                true
            }
        )
    }

    private fun fetchLocalAssociationBorderPoints() = launch {
        val points =
            huntingGroundRepository.fetchLocalHuntingGroundPoints(associationId.toLong())
                .map { latlng -> LatLng(latlng.lat.toDouble(), latlng.lng.toDouble()) }
        updateAssociationBorderPoints(points)
    }

    private fun updateAssociationBorderPoints(latLngs: List<LatLng>?) {
        // Null or empty lists are dropped, so a ground with no points leaves the last posted
        // border in place.
        if (!latLngs.isNullOrEmpty()) {
            associationBorderPoints.postValue(latLngs)
        }
    }

    /**
     * Returns a new LiveData on each call. It gets true for a new hunt, a missing id or a
     * successful fetch, and false for errors other than 404. A 404 posts nothing and fires
     * huntDeletedByOtherUserEvent instead.
     */
    fun fetchHuntIfExists(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()

        if (newHuntMode is NewHuntMode.Edit && huntId != null) {
            runLongOperation(
                operation = {
                    huntRepository.fetchHuntDetail(
                        huntId = huntId!!,
                        accessCode = accessCode
                    ).also {
                        // Runs inside the operation, before onSuccess, so the store is filled
                        // before true is posted. If the data is null it writes nulls and sets
                        // newHuntClosed to false.
                        processHunt(it.data)
                    }
                },
                onSuccess = {
                    liveData.postValue(true)
                },
                onError = {
                    // The hunt no longer exists on the server, so drop the local copy too
                    if (it?.code == 404) {
                        launch {
                            huntRepository.deleteHuntLocally(huntId!!.toInt())
                            // Set only after the local delete has finished in the same coroutine.
                            huntDeletedByOtherUserEvent.value = Unit
                        }
                        // The 404 branch hands true back to runLongOperation, and other errors
                        // hand back false.
                        true
                    } else {
                        liveData.postValue(false)
                        false
                    }

                }
            )
        } else {
            liveData.postValue(true)
        }
        return liveData

    }

    private fun processHunt(hunt: Hunt?) {
        newHuntSharedPrefsManager.huntName = hunt?.name
        // Server animal ids are marked on allAnimals; selectedAnimalsIds in the store is not
        // written here.
        mapSelectedAnimals(hunt?.huntedAnimals ?: listOf())
        newHuntSharedPrefsManager.latlngs = (
            hunt?.chaseBorders?.map { it.toLatLng() }
        )
        // True whenever a hunt was received, even if its border list is empty.
        newHuntSharedPrefsManager.newHuntClosed = hunt != null
        newHuntSharedPrefsManager.huntersDirections = hunt?.chaseDirections?.map { WalkDirection(it) }
    }


    /**
     * Only sets flags, never clears them: ids [2, 5] mark animals 2 and 5 and leave the others as
     * they were.
     */
    private fun mapSelectedAnimals(selectedAnimalsIds: List<Int>) {
        allAnimals.value?.forEach {
            if (selectedAnimalsIds.contains(it.id.intVal)) {
                it.isSelected = true
            }
        }
        // Reassigning the same list notifies observers after the in-place flag changes.
        allAnimals.value = allAnimals.value
    }

    fun navigateTo(newHuntNavigation: NewHuntNavigation) {
        navigationEvents.value = newHuntNavigation
    }

    fun saveHunt() {
        runLongOperation(
            operation = {
                if (newHuntMode is NewHuntMode.New) {
                    huntRepository.createHunt(
                        assembleHunt(),
                        accessCode,
                        associationId.toLong()
                    )
                } else {
                    huntId?.let {
                        huntRepository.updateHunt(
                            assembleHunt(),
                            accessCode,
                            it
                        )
                    } ?: Result.error(null)
                }
            },
            onSuccess = {
                huntSaveEvents.value = Result.Status.SUCCESS
                clearNewHuntData()
            }
        )
    }

    /**
     * Uses the access code from appPreferenceHelper, so it does not depend on the lateinit
     * accessCode field.
     */
    fun getHuntDetail(huntId: Long) {
        runLongOperation(
            operation = {
                huntRepository.fetchHuntDetail(huntId, appPreferenceHelper.accessCode)
            },
            onSuccess = {
                launch {
                    // The event is emitted only once this insert has finished.
                    huntRepository.insertSingleHunt(it!!, appPreferenceHelper.associationId)
                    huntDetailSaved.value = Result.Status.SUCCESS
                }
            }
        )
    }

    /**
     * Missing values become defaults: name "", no animals and no directions. chaseBorders stays
     * null when no points are stored, and coordinates go out as strings.
     */
    private fun assembleHunt(): Hunt {
        return Hunt(
            name = newHuntSharedPrefsManager.huntName ?: "",
            huntedAnimals = newHuntSharedPrefsManager.selectedAnimalsIds ?: listOf(),
            chaseBorders = newHuntSharedPrefsManager.latlngs?.map {
                LatLngApi(
                    it.latitude.toString(),
                    it.longitude.toString()
                )
            },
            chaseDirections = newHuntSharedPrefsManager.huntersDirections?.map { it.points }
                ?: listOf()
        )
    }

    fun clearNewHuntData() {
        newHuntSharedPrefsManager.resetAll()
    }

    fun saveHuntBasicsState(huntName: String?, selectedAnimals: List<Animal>) {
        newHuntSharedPrefsManager.huntName = huntName
        // Only the ids are kept; the selected flags are rebuilt later by mapSelectedAnimals.
        newHuntSharedPrefsManager.selectedAnimalsIds = selectedAnimals.map { it.id.intVal }
    }

    fun getHuntBasicsSavedState() {
        // The name and animals are published only when stored, but borders and directions are
        // posted even when null.
        newHuntSharedPrefsManager.huntName?.let { huntName.postValue(it) }
        newHuntSharedPrefsManager.selectedAnimalsIds?.let { mapSelectedAnimals(it) }
        huntBorderPoints.postValue(newHuntSharedPrefsManager.latlngs)
        huntersDirections.postValue(newHuntSharedPrefsManager.huntersDirections)
    }

    /**
     * Gives one WalkDirection per hunter, built from its walk point positions as strings; a null
     * hunter list gives null.
     */
    private fun mapHuntersToDirections(hunters: List<Hunter>?) = hunters?.map { hunter ->
        WalkDirection(hunter.walkPoints.map { walkPoint ->
            LatLngApi(
                lat = walkPoint.position.latitude.toString(),
                lng = walkPoint.position.longitude.toString()
            )
        })
    }


}
