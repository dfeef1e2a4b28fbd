package com.norlarex.hunting_app.ui.hunt.newedit

import androidx.lifecycle.MutableLiveData

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.WalkDirection
import com.norlarex.hunting_app.data.other.hunt.newedit.Arrow
import com.norlarex.hunting_app.data.other.hunt.newedit.Hunter
import com.norlarex.hunting_app.data.other.hunt.newedit.WalkPoint
import com.norlarex.hunting_app.data.preferences.NewHuntSharedPrefsManager
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.ui.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline

class NewHuntStepThreeViewModel(
    private val newHuntSharedPrefsManager: NewHuntSharedPrefsManager
) : BaseViewModel() {

    private var selectedHunter: Hunter? = null
    val hunters: MutableList<Hunter> = mutableListOf()

    val huntBorderPoints = MutableLiveData<List<LatLng>>()
    val guideTitle = MutableLiveData<Int>()
    val guideDescription = MutableLiveData<Int>()
    val isContinueAllowed = MutableLiveData<Boolean>()
    val selectedWalkPoint = MutableLiveData<WalkPoint>()
    val walkPoints = MutableLiveData<List<WalkPoint>>()
    /**
     * Starts as empty, so the null-safe `plus` calls always append.
     */
    val arrows = MutableLiveData<List<Arrow>>().apply { value = emptyList() }

    /**
     * With no walk points yet, the guide starts on the first texts.
     */
    init {
        updateTexts()
    }

    /**
     *  Updates texts according to [walkPoints] and [selectedWalkPoint] values.
     */
    private fun updateTexts() {
        updateText(guideTitle,
            arrayOf(R.string.newHunt_addFirstHunterTitle,
                    R.string.newHunt_firstHunterCheckpointTitle,
                    R.string.newHunt_hunterContinueTitle,
                    R.string.newHunt_nextHunterTitle))
        updateText(guideDescription,
            arrayOf(R.string.newHunt_addFirstHunterDesc,
                    R.string.newHunt_firstHunterCheckpointDesc,
                    R.string.newHunt_hunterContinueDesc,
                    R.string.newHunt_nextHunterDesc))
    }

    /**
     *  Updates [guideText] with some of the strings received in [texts].
     *  Texts array must have a precise order.
     *  Look at where it is called to see usages.
     */
    private fun updateText(guideText: MutableLiveData<Int>, texts: Array<Int>) {
        guideText.value = when {
            walkPoints.value.isNullOrEmpty() -> texts[0]
            walkPoints.value?.size == 1 -> texts[1]
            // The branch order matters. walkPoints is the flattened list of all hunters' points,
            // so the counts are totals across hunters. The `!!` cannot fail because the first
            // branch already handles null and empty.
            walkPoints.value!!.size >= 2 && selectedWalkPoint.value != null -> texts[2]
            else -> texts[3]
        }
    }

    /**
     *  Populates [Hunter] array with the directions received because a `hunt edition`.
     */
    fun initDataForEditMode(currentHunterDirections: List<List<LatLngApi>>?) {
        // Each inner list becomes its own hunter. Because createHunter selects it, the following
        // addMarker calls append to it and rebuild its arrows. An empty inner list leaves a hunter
        // with no points.
        currentHunterDirections?.forEach {
            createHunter()
            it.forEach { markerPosition ->
                addMarker(
                    LatLng(markerPosition.lat.toDouble(),
                    markerPosition.lng.toDouble())
                )
            }
        }
    }

    /**
     *  Creates a new [WalkPoint] from a [markerPos].
     */
    fun addMarker(markerPos: LatLng) {
        // The first marker automatically creates a hunter.
        if (hunters.isEmpty()) {
            createHunter()
        }
        val newWalkPoint = selectedHunter?.createWalkPoint(markerPos)
        // walkPoints must be rebuilt before updateTexts and checkContinuePossibility, because both
        // read it.
        notifyOnMarkersChanged()
        selectedWalkPoint.value = newWalkPoint
        selectedWalkPoint.value?.apply {
            // The first point of a hunter has no previous point, so it gets no arrow.
            previousWalkPoint?.apply {
                arrows.value = arrows.value?.plus(
                    Arrow(this.position, selectedWalkPoint.value!!.position)
                )
            }
        }
        updateTexts()
        checkContinuePossibility()
    }

    /**
     *  Adds a new [Hunter] to the output array.
     */
    fun createHunter() {
        selectedHunter = Hunter()
        hunters.add(selectedHunter!!)
        // Clearing the selection moves the guide to the next-hunter text once at least two points
        // exist.
        selectedWalkPoint.value = null
        updateTexts()
    }

    /**
     *  From the currently [selectedWalkPoint], deletes its related [Polyline] objects,
     *  the [WalkPoint] from the repository and sets a new `selected walk point`.
     */
    fun removeSelectedMarkerWithConnectedPolylines() {
        selectedWalkPoint.value?.apply {
            // Removes the arrow coming into this point, and the next call removes the arrow
            // leaving it, which ends at the next point.
            removePolyline(this)
            nextWalkPoint?.let { removePolyline(it) }
            removeWalkPoint(this)
            // Bridges the gap with a previous-to-next arrow only when the removed point was in the
            // middle of a path.
            if (nextWalkPoint != null && previousWalkPoint != null) {
                arrows.value =
                    arrows.value?.plus(Arrow(previousWalkPoint!!.position, nextWalkPoint!!.position))
            }
            // This runs before notifyOnMarkersChanged and the reselection, so the rebuilt list and
            // the fallback to the last hunter no longer see an empty hunter.
            removeHunterIfNoWalkPoints()
            notifyOnMarkersChanged()
            selectOtherMarkerAfterRemoveOf(this)
            updateTexts()
            checkContinuePossibility()
        }
    }

    /**
     *  Selects a new `selected walk point` after a removal.
     */
    private fun selectOtherMarkerAfterRemoveOf(walkPoint: WalkPoint) {
        selectedWalkPoint.value = when {
            walkPoint.previousWalkPoint != null -> walkPoint.previousWalkPoint
            walkPoint.nextWalkPoint != null -> walkPoint.nextWalkPoint
            else -> {
                // Falls back to the last remaining hunter and its last point. Both are null when
                // no hunters remain.
                selectedHunter = hunters.lastOrNull()
                hunters.lastOrNull()?.walkPoints?.lastOrNull()
            }
        }
    }

    /**
     *  Removes [selectedHunter] from the output if it has no [WalkPoint].
     */
    private fun removeHunterIfNoWalkPoints() {
        selectedHunter?.apply {
            if (walkPoints?.isEmpty() == true) {
                hunters.remove(selectedHunter!!)
                selectedHunter = null
            }
        }
    }

    /**
     * Calls a repository [Hunter] `remove` method to delete a [WalkPoint].
     */
    private fun removeWalkPoint(walkPoint: WalkPoint) {
        selectedHunter?.removeWalkPoint(walkPoint)
    }

    /**
     * Removes the [arrows] that end at the position of [endWalkPoint].
     */
    private fun removePolyline(endWalkPoint: WalkPoint) {
        val arrows = arrows.value?.toMutableList()
        // Arrows are matched by end position, not by identity, so every arrow ending at these
        // coordinates is removed.
        arrows?.removeAll {
            it.endPos == endWalkPoint.position
        }
        this.arrows.value = arrows
    }

    /**
     *  Assigns a new value to [selectedWalkPoint], selects the [Hunter] owning it and
     *  updates the texts.
     */
    fun selectMarker(markerId: String) {
        // Drops a hunter that was created but never given a point before switching selection.
        removeHunterIfNoWalkPoints()
        selectedWalkPoint.value = walkPoints.value?.firstOrNull { it.id == markerId }
        // This is null when no walk point has markerId.
        selectedHunter = hunters.firstOrNull { it.walkPoints.contains(selectedWalkPoint.value) }

        updateTexts()
    }

    /**
     *  Checks if its possible to continue with step 4.
     */
    private fun checkContinuePossibility() {
        // This stays null until walkPoints is set. It needs two points in total, not two per
        // hunter.
        isContinueAllowed.value = walkPoints.value?.let {
            it.size >= 2
        }
    }

    /**
     *  Gets the previous walk point and the following walk point of the walk point assigned to
     *  [markerId] and returns them as a [Pair] of [LatLng].
     */
    fun getPreviousAndNextMarkerPositionsOf(markerId: String): Pair<LatLng?, LatLng?>? {
        val markerPosition = walkPoints.value?.firstOrNull { it.id == markerId }
        markerPosition?.let { markerPos ->
            val prevMarkers = markerPos.previousWalkPoint
            val nextMarkers = markerPos.nextWalkPoint
            // Either side is null at the ends of a hunter's path.
            return prevMarkers?.position to nextMarkers?.position
        }
        // Returned when no walk point has markerId.
        return null
    }

    /**
     *  Updates the stored [WalkPoint] position and its related [Polyline].
     */
    fun updateMarkerAndPolylinesPosition(marker: Marker, startPolyline: Polyline?, endPolyline: Polyline?) {
        walkPoints.value?.let { markers ->
            markers.firstOrNull { it.id == marker.id }?.apply {
                // The position is changed in place and walkPoints is not reassigned, so its
                // observers are not notified.
                this.position = marker.position
            }
        }
        updatePolyline(startPolyline)
        updatePolyline(endPolyline)
        arrows.value = arrows.value // Updates value forcing observers to react.
    }

    /**
     *  Updates a [polyline] position because a change of its start or end [Marker].
     */
    private fun updatePolyline(polyline: Polyline?) {
        arrows.value?.let { p ->
            val foundPolyline = p.firstOrNull {
                it.id == polyline?.id
            }
            if (foundPolyline != null && polyline != null) {
                // This expects the polyline to hold at least two points, with index 0 as the start
                // and index 1 as the end.
                foundPolyline.startPos = polyline.points[0]
                foundPolyline.endPos = polyline.points[1]
            }
        }
    }

    /**
     *  Updates [walkPoints] value.
     */
    private fun notifyOnMarkersChanged() {
        val wps = mutableListOf<WalkPoint>()
        hunters.forEach {
            wps.addAll(it.walkPoints)
        }
        walkPoints.value = wps
    }

    fun saveHuntDirections() {
        // Hunters without points are left out, so every stored direction has at least one point.
        val huntersWithPoints = hunters.filter { it.walkPoints.isNotEmpty() }
        newHuntSharedPrefsManager.huntersDirections = mapHuntersToDirections(huntersWithPoints)
    }

    /**
     *  Gets stored data and updates [guideTitle], [guideDescription] and [huntBorderPoints].
     */
    fun getSavedHuntDirections() {
        // This is posted, so it is delivered later, while the walk points below are set
        // synchronously.
        huntBorderPoints.postValue(newHuntSharedPrefsManager.latlngs)
        val huntDirections = newHuntSharedPrefsManager.huntersDirections?.map { it.points }
        initDataForEditMode(huntDirections)
    }

    /**
     *  Maps and returns a [List] of [WalkDirection] ready to store from [hunters].
     */
    private fun mapHuntersToDirections(hunters: List<Hunter>?): List<WalkDirection>? {
        return hunters?.map { hunter ->
            WalkDirection(
                hunter.walkPoints.map { walkPoint ->
                    LatLngApi(walkPoint.position.latitude.toString(),
                        walkPoint.position.longitude.toString())
                }
            )
        }
    }

}
