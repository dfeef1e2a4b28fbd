/*
 * Holds the state of a map screen for individual hunting: the loaded spots, hunting-ground outline
 * and shot animals, plus the selected marker and the markers and line used for distance measuring.
 * Data reaches the view as LiveData from IndividualHuntingUseCase, reshaped into map types, and
 * the view writes it back through the save methods. The filter flag and available-spot results
 * live in AvailableSpotsUseCase, and the record position lives in ShotAnimalRepository, so those
 * values are shared with anything else holding the same instances. Spot deletion runs remotely
 * first and only then locally.
 */
package com.norlarex.hunting_app.ui.individual.map

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.entity.ShotAnimal
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.remote.response.individual.Spot
import com.norlarex.hunting_app.data.remote.response.individual.SpotMode
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import com.norlarex.hunting_app.data.repository.ShotAnimalRepository
import com.norlarex.hunting_app.data.usecase.AvailableSpotsUseCase
import com.norlarex.hunting_app.data.usecase.IndividualHuntingUseCase
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.mapTransform
import com.norlarex.hunting_app.utils.extensions.round
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class SpotMapViewModel(
    private val individualUseCase: IndividualHuntingUseCase,
    private val availableSpotsUseCase: AvailableSpotsUseCase,
    private val shotAnimalRepository: ShotAnimalRepository
) : StatusViewModel() {

    var showFilteredMarkers = false
    var selectedMarker: Marker? = null
    var selectedSpot: Spot? = null
    var distanceMarker: Marker? = null
    var distanceInfoMarker: Marker? = null
    var distancePolyline: Polyline? = null
    var isMeasureDistance = MutableLiveData(false)
    val recordAnimalActivated = MutableLiveData(false)
    val spotDeleted = SingleLiveEvent<Boolean>()

    var spots = mutableListOf<Spot>()
    var huntingGround = mutableListOf<LatLng>()
    var animals = mutableListOf<ShotAnimal>()

    /**
     * This is the use case's own event object, not a copy, so writes through filterActivated
     * change the flag seen by every holder of that use case.
     */
    var isFilterActive: SingleLiveEvent<Boolean> = availableSpotsUseCase.isFilterActive
    val filteredHuntingSpots: SingleLiveEvent<PaginationObject<Spot>> =
        availableSpotsUseCase.getAvailableSpots()

    var filterActivated: Boolean
    set(value) {
        isFilterActive.value = value
    }

    get() {
        // An unset flag reads as false.
        return isFilterActive.value ?: false
    }

    var recordAnimalPosition: LatLng
    set(value) {
        shotAnimalRepository.recordAnimalPosition = value
    }

    get() {
        // Throws if no position has been stored, so read this only after setting it.
        return shotAnimalRepository.recordAnimalPosition!!
    }

    fun getHuntingSpots(associationId: Long): LiveData<List<Spot>> {
        // Each source spot becomes a new Spot with coordinates as text, the flag false and mode
        // NEUTRAL, so any earlier selection or mode is not carried over; a null source list stays
        // null.
        return individualUseCase.getHuntingSpots(associationId).mapTransform { spots ->
            spots?.map {
                Spot(
                    it.id,
                    it.name,
                    it.lat.toString(),
                    it.lng.toString(),
                    false,
                    SpotMode.NEUTRAL
                )
            }
        }
    }

    fun getShotAnimals(associationId: Long): LiveData<List<ShotAnimal>> {
        return individualUseCase.getShotAnimals(associationId)
    }

    fun getGroundPoints(associationId: Long): LiveData<List<LatLng>> {
        return individualUseCase.getHuntingGround(associationId).mapTransform { points ->
            points?.map { LatLng(it.lat.toDouble(), it.lng.toDouble()) }
        }
    }

    fun saveHuntingGround(newGround: List<LatLng>) {
        // Copying into a new list means later edits here never touch the caller's list, and the
        // reverse.
        huntingGround = newGround.toMutableList()
    }

    fun saveSpots(spots: List<Spot>) {
        this.spots = spots.toMutableList()
    }

    fun saveAnimals(animals: List<ShotAnimal>) {
        this.animals = animals.toMutableList()
    }

    var measuringDistance: Boolean
    set(value) {
        // postValue applies the change later on the main thread, so measuringDistance read
        // right after this may still return the old value.
        isMeasureDistance.postValue(value)
    }

    get() {
        return isMeasureDistance.value ?: false
    }

    var recordHuntAnimal: Boolean
    set(value) {
        // The same applies here: postValue is deferred, so recordHuntAnimal may briefly return
        // the previous value.
        recordAnimalActivated.postValue(value)
    }

    get() {
        return recordAnimalActivated.value ?: false
    }

    /**
     * The returned Job lets the caller cancel the request; nothing is returned from the use case
     * call here.
     */
    fun getAvailableSpots(accessCode: String, associationId: Long): Job = launch {
        availableSpotsUseCase.getAvailableHuntingSpots(accessCode, associationId)
    }

    fun getDistance(startPoint: LatLng, endPoint: LatLng): String? {
        // The provider names are only labels; distanceTo uses just the latitude and longitude set
        // below.
        val locationStart = Location("One").also {
            it.latitude = startPoint.latitude
            it.longitude = startPoint.longitude
        }
        val locationEnd = Location("Two").also {
            it.latitude = endPoint.latitude
            it.longitude = endPoint.longitude
        }
        val distanceMeters = locationStart.distanceTo(locationEnd).round(1)
        // The switch is strictly above 1000, so exactly 1000 metres still shows as "1000 m"; below
        // that the value is rounded to whole metres, so 742.6 prints as "743 m".
        return if (distanceMeters > 1000) {
            "${distanceMeters.div(1000).round(1)} km"
        } else {
            "${distanceMeters.roundToInt()} m"
        }
    }

    fun deleteSpot(accessCode: String, spotId: Long) {
        // After the remote delete succeeds, the spot is also removed locally
        val onSuccess: (Void?) -> Unit = {
            spotDeleted.postValue(true)
            launch { individualUseCase.deleteSpot(spotId) }
        }
        // Posting false lets spotDeleted observers tell a failed delete from a successful one.
        val onError: (ErrorData?) -> Boolean = {
            spotDeleted.postValue(false)
            false
        }
        runLongOperation(
            null,
            { individualUseCase.deleteSpot(accessCode, spotId) },
            onSuccess,
            onError
        )
    }

    /**
     * Both date values are read from the use case on every access and are not cached here.
     */
    val dateTimeString: String get() = availableSpotsUseCase.getDateTimeString()

    val dateTime get() = availableSpotsUseCase.getDateTime()
}
