/*
 * Drives the third hunt-creation step, where the user puts draggable walk points on a map inside
 * the hunt border and arrows link the points. Map taps, marker clicks and drags go to
 * NewHuntStepThreeViewModel. Its walkPoints and arrows LiveData are then redrawn here, and the new
 * map ids are written back into those objects. The three drag callbacks share the
 * draggedStartPolyline and draggedEndPolyline state: start finds the attached arrows, each drag
 * moves them, and end hands them to the view model. onStart loads the saved directions, and onStop
 * saves them and then resets everything.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

class NewHuntStepThreeFragment : MapFragment<NewHuntViewModel>(), OnMapReadyCallback, GoogleMap.OnMarkerDragListener {

    /**
     * Assigned in onViewCreated, so the base class must not read it before the view exists.
     */
    override lateinit var currentLocationButton: FloatingActionButton

    companion object {
        fun newInstance() = NewHuntStepThreeFragment()
    }

    /**
     * The owner lambda makes this the parent fragment's view model, so each step shares it;
     * parentFragment!! throws if the fragment has no parent.
     */
    override val viewModel: NewHuntViewModel by viewModelByClass(
        NewHuntViewModel::class,
        null,
        null,
        {
            parentFragment!!
        },
        emptyParameterDefinition()
    )

    /**
     * No owner lambda is passed here, unlike viewModel above.
     */
    private val stepThreeViewModel: NewHuntStepThreeViewModel by viewModelByClass(
        NewHuntStepThreeViewModel::class,
        null,
        null,
        null,
        emptyParameterDefinition()
    )

    /**
     * Markers drawn from the last walkPoints emission; they are matched to walk points by
     * Marker.id.
     */
    private val allMarkers: MutableList<Marker> = mutableListOf()
    /**
     * Arrows drawn from the last arrows emission, searched by endpoint position while dragging.
     */
    private val polylines: MutableList<Polyline> = mutableListOf()

    /**
     * Set in onMarkerDragStart and cleared in onMarkerDragEnd; null when the dragged point has no
     * arrow on that side.
     */
    private var draggedStartPolyline: Polyline? = null
    private var draggedEndPolyline: Polyline? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(
            R.layout.fragment_hunting_ground_creation,
            container,
            false
        )

        mapView = root.findViewById<MapView>(R.id.mapView)
        // The MapView needs the saved state forwarded; getMapAsync later calls onMapReady, which
        // wires up the rest.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentLocationButton = requireView().findViewById(R.id.fabLocation)
    }

    private fun initViews() {
        // The shared layout's button is relabelled for this step.
        requireView().findViewById<Button>(R.id.btnCloseHuntingGround).setText(R.string.newHunt_nextHunter)
    }

    private fun initViewListeners() {
        requireView().apply {
            findViewById<View>(R.id.btnHint).setOnClickListener {
                showHint()
            }

            findViewById<Button>(R.id.btnCloseHuntingGround).setOnClickListener {
                // Disabled until a selection or a map tap enables it again, so repeated taps
                // cannot start several hunters.
                findViewById<Button>(R.id.btnCloseHuntingGround).isEnabled = false
                stepThreeViewModel.createHunter()
            }

            findViewById<Button>(R.id.btnRemovePoint).setOnClickListener {
                stepThreeViewModel.removeSelectedMarkerWithConnectedPolylines()

                // Both buttons are turned off only once no drawn marker remains.
                if (allMarkers.isEmpty()) {
                    findViewById<Button>(R.id.btnRemovePoint).isEnabled = false
                    findViewById<Button>(R.id.btnCloseHuntingGround).isEnabled = false
                }
            }

            findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
                // Saved before navigating, so the next step reads the current directions.
                stepThreeViewModel.saveHuntDirections()

                viewModel.navigateTo(NewHuntNavigation.STEP_FOUR)
            }
        }
    }

    private fun showHint() {
        // The hint type is passed by its enum name, with the hint's buttons hidden.
        val action = NewHuntFragmentDirections.actionNewHuntFragmentToHintFragment(HintType.HUNTERS_DIRECTIONS.name)
            .setShowButtons(false)
        navigateSafe(action)
    }

    private fun initDataObservers() {
        observe(stepThreeViewModel.huntBorderPoints) {
            createPermanentPolygon(it, R.color.redRequired, R.color.redLight)
            moveCameraToCenter(it)
        }

        observe(stepThreeViewModel.guideTitle) {
            requireView().findViewById<TextView>(R.id.txtTitle).setText(it)
        }

        observe(stepThreeViewModel.guideDescription) {
            requireView().findViewById<TextView>(R.id.txtDescription).setText(it)
        }

        observe(stepThreeViewModel.isContinueAllowed) {
            requireView().findViewById<MaterialButton>(R.id.btnContinue).isEnabled = it
        }

        observe(stepThreeViewModel.arrows) {
            // Each emission removes every drawn arrow and redraws the full list.
            polylines.forEach {
                it.remove()
            }

            polylines.clear()

            // arrow.id receives the new polyline's id, or null if createArrow drew nothing.
            it.forEach { arrow ->
                arrow.id = createPolylineFromPreviousToNew(
                    previousMarkerPos = arrow.startPos,
                    newMarkerPos = arrow.endPos

                )
            }
        }

        observe(stepThreeViewModel.walkPoints) {
            // Markers are rebuilt the same way, and each walk point takes its new marker id.
            allMarkers.forEach { marker ->
                marker.remove()
            }
            allMarkers.clear()

            it.forEach { walkPoint ->
                walkPoint.id = addMarker(walkPoint.position)
            }
        }

        observeNullable(stepThreeViewModel.selectedWalkPoint) {
            // All icons go back to green first, so at most one marker stays white.
            resetMarkerColorsToDefault()

            if (it != null) {
                requireView().findViewById<Button>(R.id.btnRemovePoint).isEnabled = true
                requireView().findViewById<Button>(R.id.btnCloseHuntingGround).isEnabled = true

                // Mark that specific marker as selected
                with (allMarkers.firstOrNull { marker ->
                    marker.id == it.id
                }) {
                    // If no drawn marker has the selected id, nothing is highlighted.
                    if (this != null)
                        markAsSelected(this)
                }
            }
            else {
                // With no selection only the remove button is disabled, and the close button keeps
                // its state.
                requireView().findViewById<Button>(R.id.btnRemovePoint).isEnabled = false
            }
        }
    }

    private fun markAsSelected(marker: Marker) {
        marker.setIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.ic_white_marker)
        )
    }

    private fun createPolylineFromPreviousToNew(previousMarkerPos: LatLng,
                                                newMarkerPos: LatLng): String? {
        val polyline = createArrow(
            startPos = previousMarkerPos,
            endPos = newMarkerPos,
            color = R.color.hunterWalkArrow
        )

        // Only drawn arrows are tracked, so later position lookups ignore failed ones.
        if (polyline != null) {
            polylines.add(polyline)
            return polyline.id
        }
        // No polyline created
        else
            return null
    }

    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)
        // Listeners and observers are installed only once the map exists, so observers never draw
        // on a missing map.
        initViewListeners()
        initDataObservers()
        initViews()

        map?.setOnMarkerDragListener(this)

        // A tap passes its LatLng to the view model, which emits the redrawn points.
        map?.setOnMapClickListener {
            stepThreeViewModel.addMarker(it)

            requireView().findViewById<Button>(R.id.btnRemovePoint).isEnabled = true
            requireView().findViewById<Button>(R.id.btnCloseHuntingGround).isEnabled = true
        }
    }

    override fun onMarkerDragStart(marker: Marker?) {
        if (marker == null)
            return

        // Selecting on drag start also turns the dragged marker white through the selection
        // observer.
        stepThreeViewModel.selectMarker(
            markerId = marker.id
        )

        /* Save polylines reference that the current walk point is attached to so when marker
        moves the polylines will go along with it */
        val previousAndNextMarkerPositions = stepThreeViewModel.getPreviousAndNextMarkerPositionsOf(marker.id)

        // Example: for points A→B→C, dragging B gives (A, C). The arrow whose points[0] is A has
        // its end moved to B, and the arrow whose points[1] is C has its start moved. If several
        // arrows match, the first one is used.
        if (previousAndNextMarkerPositions != null) {

            val startArrow = polylines.firstOrNull {
                it.points[0] == previousAndNextMarkerPositions.first
            }

            if (startArrow != null) {
                // set its end point to the dragStart position
                startArrow.setPointAt(1, marker.position)
            }

            draggedStartPolyline = startArrow

            val endArrow = polylines.firstOrNull {
                it.points[1] == previousAndNextMarkerPositions.second
            }

            if (endArrow != null) {
                endArrow.setPointAt(0, marker.position)
            }

            draggedEndPolyline = endArrow
        }
    }

    /**
     * Each move event drags the stored arrow endpoints along with the marker.
     */
    override fun onMarkerDrag(draggedMarker: Marker?) {
        draggedMarker?.let { marker ->
            draggedStartPolyline?.apply {
                setPointAt(1, marker.position)
            }

            draggedEndPolyline?.apply {
                setPointAt(0, marker.position)
            }
        }
    }

    /**
     * The list is changed and then assigned back to points, so the map redraws the line.
     */
    private fun Polyline.setPointAt(index: Int, point: LatLng) {
        val points = this.points

        points[index] = point
        this.points = points
    }

    override fun onMarkerDragEnd(marker: Marker?) {
        marker?.let {
            // The final position is applied once more before the view model stores the marker and
            // both arrows.
            draggedStartPolyline?.setPointAt(1, marker.position)
            draggedEndPolyline?.setPointAt(0, marker.position)

            stepThreeViewModel.updateMarkerAndPolylinesPosition(
                marker, draggedStartPolyline, draggedEndPolyline
            )
        }

        // Cleared so the next drag does not move arrows from this one.
        draggedStartPolyline = null
        draggedEndPolyline = null
    }

    /**
     * Green is the unselected icon used in addMarker.
     */
    private fun resetMarkerColorsToDefault() {
        allMarkers.forEach { marker ->
            marker.setIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_green_marker)
            )
        }
    }

    private fun addMarker(coordinates: LatLng): String? {
        // The info value is the base class's markers count, or 0 when that list is null.
        val marker = addMarkerOnMap(
            point = coordinates,
            drawable = R.drawable.ic_green_marker,
            info = this.markers?.size ?: 0,
            draggable = true
        )

        if (marker != null) {
            allMarkers.add(marker)
            return marker.id
        }
        else
            return null
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.let {
            stepThreeViewModel.selectMarker(
                markerId = marker.id
            )
        }
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        return true
    }

    override fun onStart() {
        super.onStart()

        // Get saved directions
        stepThreeViewModel.getSavedHuntDirections()

        with(requireActivity() as MainActivity) {
            setToolbarTitle(titleResId = R.string.newHunt_huntersWalkDirection)
        }
    }

    override fun onStop() {
        // Save entered hunt directions
        stepThreeViewModel.saveHuntDirections()

        // Reset all variables
        with(stepThreeViewModel) {
            // The lists and selection are emptied and the map cleared, so the reload in onStart
            // does not draw over old points.
            arrows.value = mutableListOf()
            walkPoints.value = mutableListOf()
            selectedWalkPoint.value = null
            hunters.clear()
        }

        map?.clear()

        super.onStop()
    }
}
