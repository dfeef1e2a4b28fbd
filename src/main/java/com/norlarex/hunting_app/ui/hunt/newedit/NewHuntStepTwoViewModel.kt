/*
 * Holds the state of the step where the user draws a hunting-ground border on a map as an ordered
 * list of markers. Adding, removing and restoring markers update the selected marker, emit the
 * list through markersUpdate and recompute the creation state. Midpoint markers are built between
 * neighbouring border markers and kept separately; dragging one turns it into a border marker.
 * getSavedState and saveState move the closed flag and coordinates to and from preferences.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import androidx.lifecycle.MutableLiveData

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.data.preferences.NewHuntSharedPrefsManager
import com.norlarex.hunting_app.ui.associationCreation.huntingGround.GroundCreationState
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.getPositionBetweenMarkers
import com.norlarex.hunting_app.utils.extensions.toLatLngList
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class NewHuntStepTwoViewModel(private val newHuntSharedPrefsManager: NewHuntSharedPrefsManager) : StatusViewModel() {

    /**
     * getSavedState fills this from preferences; it is kept apart from markers, which is what
     * saveState reads.
     */
    val points = MutableLiveData<List<LatLng>>()
    val markers: MutableList<Marker> = mutableListOf()
    val markersUpdate = SingleLiveEvent<List<Marker>>()
    val centerMarkers: MutableList<Marker> = mutableListOf()

    var selectedMarker: Marker? = null

    var groundCreationState: MutableLiveData<GroundCreationState> = MutableLiveData()
    var groundClosed: Boolean = false

    var areaGroundPoints: SingleLiveEvent<List<LatLng>> = SingleLiveEvent()

    //set to true once saved points have been restored
    var zoomToArea = false

    var newHuntMode: NewHuntMode? = null

    companion object {
        private val CENTER_LINE_MARKER_RES = R.drawable.ic_center_line_marker
    }

    fun addMarker(marker: Marker, index: Int? = null) {
        // With an index the marker is inserted there and later markers shift right; without one it
        // is appended. Either way it becomes the selected marker.
        selectedMarker = if (index != null) {
            markers.add(index, marker)
            marker
        } else {
            markers.add(marker)
            marker
        }

        // The list itself is emitted, not a copy, so observers also see later changes to it.
        markersUpdate.value = markers
        updateGroundCreationState()
    }

    fun addAllMarkers(newMarkers: List<Marker>) {
        markers.clear()
        markers.addAll(newMarkers)

        // The newest marker is selected; an empty list leaves nothing selected.
        selectedMarker = markers.lastOrNull()

        markersUpdate.value = markers

        updateGroundCreationState()
    }

    fun removeCenterLineMarkers() {
        // Each marker is taken off the map before the list is emptied, so none stays drawn without
        // being tracked.
        centerMarkers.forEach { it.remove() }
        centerMarkers.clear()
    }


    fun updateGroundCreationState() {
        // The closed flag wins over the marker count.
        if (groundClosed) {
            groundCreationState.value = GroundCreationState.REFINE_BORDER
        } else {
            groundCreationState.value = when (markers.size) {
                0 -> GroundCreationState.FIRST_POINT
                1 -> GroundCreationState.CONNECT_ANOTHER_POINTS
                else -> GroundCreationState.CONTINUE_CONNECTING_POINTS
            }
        }
    }

    fun getSavedState() {
        // A missing saved flag keeps the current value, and the creation state is not recomputed
        // here.
        groundClosed = newHuntSharedPrefsManager.newHuntClosed ?: groundClosed
        val latlngs = newHuntSharedPrefsManager.latlngs

        if (latlngs != null) {
            points.value = latlngs
            zoomToArea = true
        }
    }

    fun saveState() {
        // Only border markers are saved, as coordinates; midpoint markers are not.
        newHuntSharedPrefsManager.latlngs = markers.toLatLngList()
        newHuntSharedPrefsManager.newHuntClosed = groundClosed
    }

    // region MARKER -------------------------------------------------------------------------------

    fun changeEditState(state: GroundCreationState) {
        // Sets the state directly; the next add or remove recomputes it from the count.
        groundCreationState.value = state
    }

    fun removeMarker(marker: Marker) {
        // Removing a marker that is not in the list leaves the list unchanged, but the last marker
        // is still reselected and the list re-emitted.
        markers.remove(marker)

        selectedMarker = markers.lastOrNull()

        markersUpdate.value = markers

        updateGroundCreationState()
    }

    fun handleOnMarkerDragStarted(marker: Marker) {

        if (markers.contains(marker)) return /*este setencia significaba q el marker lo habia movido ya el usuario y lo
        se debia mover*/

        val centerDragMarkerIndex = centerMarkers.indexOf(marker)//posicion del marcador del medio pulsado

        centerMarkers.remove(marker)

        addMarker(marker, centerDragMarkerIndex + 1)//se añade en la posicion siguiente al marcador central del medio
    }

    fun createCenterLineMarkersOptions(): List<MarkerOptions> {
        // One option per border marker. For example, three markers give midpoints 0–1, 1–2 and
        // 2–0, closing the loop. A single marker is paired with itself, and no markers give an
        // empty list.
        return markers.mapIndexed { index, element ->
            val last = index + 1 == markers.size
            val middle = if (last) getPositionBetweenMarkers(markers[0], element)
            else getPositionBetweenMarkers(element, markers[index + 1])

            MarkerOptions()
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(CENTER_LINE_MARKER_RES))
                .position(middle)
        }
    }
    //endregion

}
