/*
 * Keeps the state for drawing a hunting ground as a polygon on a map. The corners are an ordered
 * list of markers, and midpoint markers sit between neighbouring corners, including between the
 * last corner and the first. Dragging a midpoint turns it into a new corner. Every change to the
 * corner list publishes the list through markersUpdate and recomputes groundCreationState. The
 * drawing is written to and read back from the shared create/edit repository, and an association's
 * saved ground can be loaded from the remote source or, failing that, from local storage.
 */
package com.norlarex.hunting_app.ui.associationCreation.huntingGround

import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.data.repository.HuntingGroundRepository
import com.norlarex.hunting_app.ui.associationCreation.AssociationViewModel
import com.norlarex.hunting_app.utils.extensions.getPositionBetweenMarkers
import com.norlarex.hunting_app.utils.extensions.toLatLngList
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HuntingGroundStepViewModel(
    private val huntingGroundRepository: HuntingGroundRepository,
    private val associationRepository: AssociationRepository,
    private val createEditRepo: CreateEditAssociationRepository,
) : AssociationViewModel(createEditRepo) {

    var newHuntMode: NewHuntMode? = null

    fun fetchHuntingGroundPoints() {
        // Nothing is fetched while newHuntMode is set or while the association id is still -1L.
        if (newHuntMode != null || createEditRepo.associationId == -1L) return

        runLongOperation(
            operation = {
                val memberCode = associationRepository.getAssociationMemberCode(createEditRepo.associationId)
                    ?: throw IllegalStateException("Member code not available")
                huntingGroundRepository.fetchGroundPoints(memberCode, createEditRepo.associationId)
            },
            onSuccess = { data ->
                areaGroundPoints.postValue(data?.huntingGround)
            },
            onError = {
                // Fall back to the locally stored ground points
                launch(Dispatchers.IO) {
                    // The local points are mapped into the same LatLngApi type, so observers of
                    // areaGroundPoints handle both sources alike.
                    val localPoints = huntingGroundRepository.fetchLocalHuntingGroundPoints(
                        createEditRepo.associationId
                    )

                    areaGroundPoints.postValue(localPoints.map { LatLngApi(it.lat, it.lng) })
                }

                defaultLoadingState.postValue(false)
                true
            }
        )
    }

    var selectedMarker: Marker? = null
    val points: MutableLiveData<List<LatLng>> = MutableLiveData()
    /**
     * The order of this list sets the polygon's edges, and each corner connects to the next one.
     */
    val markers = mutableListOf<Marker>()
    /**
     * It receives the markers list itself rather than a copy, so observers see any later changes
     * to it.
     */
    val markersUpdate = SingleLiveEvent<List<Marker>>()
    /**
     * These midpoint markers are built from createCenterLineMarkersOptions, so entry i lies
     * between corner i and corner i + 1.
     */
    val centerMarkers = mutableListOf<Marker>()
    var groundCreationState = MutableLiveData<GroundCreationState>()
    var areaGroundPoints = SingleLiveEvent<List<LatLngApi>>()
    var groundClosed: Boolean = false

    var zoomToArea: Boolean = false

    fun getSavedState(){
        groundClosed = createEditRepo.groundClosed
        // A null saved list is restored as no points at all.
        points.value = createEditRepo.latLngs ?: emptyList()
        zoomToArea = true
    }

    fun saveState(){
        createEditRepo.latLngs = markers.toLatLngList()
        createEditRepo.groundClosed = groundClosed
    }

    /**
     * With an index, the marker is inserted there and the later corners shift up one. Without one,
     * it is appended. Either way the new marker becomes the selected one.
     */
    fun addMarker(marker: Marker, index: Int? = null) {
        index?.let {
            markers.add(index, marker)
        } ?: run {
            markers.add(marker)
        }

        selectedMarker = marker
        markersUpdate.value = markers
        updateGroundCreationState()
    }

    fun addAllMarkers(newMarkers: List<Marker>) {
        markers.clear()
        markers.addAll(newMarkers)
        selectedMarker = markers.lastOrNull()
        markersUpdate.value = markers
        updateGroundCreationState()
    }

    fun removeCenterLineMarkers() {
        // Each midpoint is taken off the map before the list is emptied.
        centerMarkers.forEach {
            it.remove()
        }
        centerMarkers.clear()
    }

    fun updateGroundCreationState() {
        // A closed ground always means REFINE_BORDER, whatever the count. An open ground with one
        // marker gives CONNECT_ANOTHER_POINTS.
        if (groundClosed)
            groundCreationState.value = GroundCreationState.REFINE_BORDER
        else {
            groundCreationState.value = when (markers.size) {
                0 -> GroundCreationState.FIRST_POINT
                1 -> GroundCreationState.CONNECT_ANOTHER_POINTS
                else -> GroundCreationState.CONTINUE_CONNECTING_POINTS
            }
        }
    }

    fun changeEditState(state: GroundCreationState) {
        groundCreationState.value = state
    }

    fun removeMarker(marker: Marker) {
        markers.remove(marker)
        // The last remaining corner becomes selected, or null once no corners are left.
        selectedMarker = markers.lastOrNull()
        markersUpdate.value = markers
        updateGroundCreationState()
    }

    fun handleOnMarkerDragStarted(marker: Marker) {
        // Dragging an existing corner changes nothing here. Only a midpoint drag adds a corner.
        if (markers.contains(marker)) return
        val markerPosition = centerMarkers.indexOf(marker)
        centerMarkers.remove(marker)
        // For corners A, B and C, the midpoint at index 1 lies between B and C. It is inserted at
        // index 2, which gives A, B, M, C.
        addMarker(marker, markerPosition + 1)
    }

    fun createCenterLineMarkersOptions(): List<MarkerOptions> {
        return mutableListOf<MarkerOptions>().apply {
            markers.forEachIndexed { index, marker ->
                val nextIndex = index + 1
                // The last corner pairs with the first to close the ring. For three corners the
                // pairs are (0,1), (1,2) and (2,0), giving one option for each corner.
                val markerLocation: LatLng = if (nextIndex == markers.size) {
                    getPositionBetweenMarkers(markers[0], marker)
                } else {
                    getPositionBetweenMarkers(marker, markers[nextIndex])
                }

                this.add (
                    MarkerOptions()
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(CENTER_LINE_MARKER_RES))
                        .position(markerLocation)
                )
            }
        }
    }

    companion object {
        private const val CENTER_LINE_MARKER_RES = R.drawable.ic_center_line_marker
    }
}
