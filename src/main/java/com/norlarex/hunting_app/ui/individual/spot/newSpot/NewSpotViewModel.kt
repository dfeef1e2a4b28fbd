/*
 * Backs the screen for creating or editing a hunting spot, sitting between the UI and two
 * repositories. Reads either come as LiveData from the repositories (ground outline, existing
 * spots) or come from suspend calls that push one result into event fields. Create and update send
 * the spot remotely through runLongOperation, then map the response to a Spot, store it locally
 * and report the outcome on newSpotSaved. The spot name being edited lives in SpotRepository, not
 * here.
 */
package com.norlarex.hunting_app.ui.individual.spot.newSpot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.entity.GroundPoint
import com.norlarex.hunting_app.data.db.entity.Spot
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.SpotRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.LocaleManager
import com.norlarex.hunting_app.utils.extensions.mapTransform
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NewSpotViewModel(private val associationRepository: AssociationRepository,
                       private val spotRepository: SpotRepository) : StatusViewModel() {

    /**
     * Set to true after a create or update succeeds remotely, false on error; both operations
     * share it.
     */
    val newSpotSaved = SingleLiveEvent<Boolean>()

    val spotNameFromId = SingleLiveEvent<String>()
    val spotFromId = SingleLiveEvent<Spot>()

    val huntingSpots = MutableLiveData<List<Spot>>()


    /**
     * Picks an instruction video id from the current locale code; any locale other than the three
     * listed gets the last id.
     */
    fun getInstructionsVideoId() = when(LocaleManager.getLocale()) {
        "fr" -> "Nz10O7bYGTE"
        "de" -> "BTri54dxkmI"
        "cs" -> "M83RaTjM304"
        else -> "6vJbGOScHu4"
    }

    /**
     * Must be called from a coroutine; the name is delivered through spotNameFromId rather than
     * returned.
     */
    suspend fun getSpotNameFromId(spotId: Long) {
        spotNameFromId.value = async { spotRepository.getSpotName(spotId) }.await()
    }

    suspend fun getSpotFromId(spotId: Long) {
        spotFromId.value = async { spotRepository.getSpot(spotId) }.await()
    }

    /**
     * Converts each stored point's lat and lng to Double for map use; a null list stays null.
     */
    fun getGroundPoints(associationId: Long): LiveData<List<LatLng>> = associationRepository.getHuntingGround(associationId)
            .mapTransform { points: List<GroundPoint>? -> points?.map { point -> LatLng(point.lat.toDouble(), point.lng.toDouble()) } }

    fun getExistingHuntingSpots(associationId: Long) =
            spotRepository.getHuntingLiveSpots(associationId)

    fun getSpotName() = spotRepository.spotName

    /**
     * The name is stored in the repository, so anything holding the same repository instance sees
     * it.
     */
    fun setSpotName(spotName: String) {
        spotRepository.spotName = spotName
    }

    /**
     * newSpotSaved becomes true right after the local insert is launched, without waiting for that
     * insert to finish.
     */
    fun createNewSpot(accessCode: String, associationId: Long, name: String, latLng: LatLng) {
        runLongOperation(
                operation = { spotRepository.createNewSpot(accessCode, associationId, name, latLng) },
                onSuccess = { response ->
                    val spot = spotRepository.mapToSpot(associationId, response!!)
                    launch { spotRepository.insertSpot(spot) }
                    newSpotSaved.value = true
                },
                onError = {
                    newSpotSaved.value = false
                    false
                })
    }

    /**
     * Same flow as createNewSpot, but the remote call is keyed by spotId and the local row is
     * updated instead of inserted; associationId is only used to map the response.
     */
    fun updateSpot(accessCode: String, associationId: Long, spotId: Long, name: String, latLng: LatLng) {
        runLongOperation(
                operation = { spotRepository.updateSpot(accessCode, spotId, name, latLng) },
                onSuccess = { response ->
                    val spot = spotRepository.mapToSpot(associationId, response!!)
                    launch { spotRepository.updateSpot(spot) }
                    newSpotSaved.value = true
                },
                onError = {
                    newSpotSaved.value = false
                    false
                })
    }
}
