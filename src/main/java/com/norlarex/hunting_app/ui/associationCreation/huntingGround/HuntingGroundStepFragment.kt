/*
 * Lets the user outline a hunting ground on a map by tapping to place markers, closing the outline
 * into a polygon, and then refining the border before continuing. The fragment draws everything on
 * the map and passes marker additions, removals, selection and drags to
 * HuntingGroundStepViewModel, which holds the points, markers, center markers and creation state.
 * Listeners and observers are wired only in onMapReady, so the map exists before any LiveData
 * drives drawing. On stop the state is saved and the map is cleared, and on start the saved state
 * is loaded again.
 */
package com.norlarex.hunting_app.ui.associationCreation.huntingGround

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.ui.associationCreation.AssociationCreationCanceling
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.setVisibility
import com.norlarex.hunting_app.utils.extensions.toLatLngList
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Open so that subclasses can change the next navigation step, the guide text and the hint through
 * the open methods below.
 */
open class HuntingGroundStepFragment :
    MapFragment<HuntingGroundStepViewModel>(),
    OnMapClickListener,
    OnMarkerDragListener,
    AssociationCreationCanceling {

    /**
     * Assigned in onViewCreated from the fabLocation view, so it must not be read before the view
     * exists.
     */
    override lateinit var currentLocationButton: FloatingActionButton

    override val viewModel: HuntingGroundStepViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hunting_ground_creation, container, false)
        // The MapView needs the saved bundle for its own lifecycle, and getMapAsync(this) later
        // calls onMapReady, where the rest of the wiring happens.
        mapView = view.findViewById<View>(R.id.mapView) as MapView
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentLocationButton = requireView().findViewById(R.id.fabLocation)
        setHasOptionsMenu(true)
        viewModel.getSavedState()
        // Ground points are fetched only when the restored state holds none, so restored points
        // are not overwritten by a fresh fetch.
        if (viewModel.points.value.isNullOrEmpty()) viewModel.fetchHuntingGroundPoints()
    }

    override fun onStart() {
        super.onStart()
        viewModel.getSavedState()
    }

    override fun onStop() {
        super.onStop()
        viewModel.saveState()
        // Points and markers are emptied after saving because clearMapExceptPermanentObjects
        // removes the drawn markers, and keeping references to them would leave stale Marker
        // objects when the screen returns.
        viewModel.points.value = arrayListOf()
        viewModel.markers.clear()
        clearMapExceptPermanentObjects()
    }

    private fun initListeners() {
        requireView().findViewById<View>(R.id.btnHint).setOnClickListener {
            showHint()
        }

        requireView().findViewById<Button>(R.id.btnRemovePoint).setOnClickListener {
            // Removal needs a selected marker; it is taken off the map first and then out of the
            // view model's list.
            viewModel.selectedMarker?.let {
                it.remove()
                viewModel.removeMarker(it)
            }
        }

        requireView().findViewById<Button>(R.id.btnCloseHuntingGround).setOnClickListener {
            // The flag is set before the state update, so the state and the later marker redraws
            // treat the outline as a polygon rather than a polyline.
            viewModel.groundClosed = true
            viewModel.updateGroundCreationState()
            updatePolylineToPolygonArea()
        }

        requireView().findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
            // State is saved before navigating so the outline survives the fragment being stopped.
            viewModel.saveState()
            moveToNextStep()
        }
    }

    protected open fun moveToNextStep() {
        val direction =
            HuntingGroundStepFragmentDirections.actionHuntingGroundCreationFragmentToAssociationRecapitulationFragment()
        navigateSafe(direction)
    }

    private fun initObservers() {
        observe(viewModel.areaGroundPoints) { areaGroundPoints ->
            val groundPoints = areaGroundPoints.map { LatLng(it.lat.toDouble(), it.lng.toDouble()) }
            // A non-empty loaded area counts as already closed, and zoomToArea asks the points
            // observer to frame it once.
            viewModel.groundClosed = groundPoints.isNotEmpty()
            viewModel.zoomToArea = true
            viewModel.points.postValue(groundPoints)
        }

        observe(viewModel.points) { groundPoints ->
            clearPermanentPolygones()
            showPointsOnMap(groundPoints)
            // The camera moves only when a load asked for it, and the flag is then cleared, so
            // later point updates do not jump the camera.
            if (viewModel.zoomToArea) {
                if (groundPoints.isEmpty()) {
                    zoomToDefaultPosition()
                } else {
                    moveCameraToCenter(groundPoints)
                }
            }
            viewModel.zoomToArea = false
        }

        observe(viewModel.groundCreationState) { state ->
            val txtTitle = requireView().findViewById<TextView>(R.id.txtTitle)
            txtTitle.text = getString(state.titleRes)

            val txtDescription = requireView().findViewById<TextView>(R.id.txtDescription)
            txtDescription.text = getGuideDescription(state)

            updateListeners()
            updateViews(state)
        }

        observe(viewModel.markersUpdate) {
            resetMarkersColors()
            // After any marker change, the selection colours are reapplied and the shape is
            // redrawn as a polygon or an open polyline.
            if (viewModel.groundClosed) updatePolylineToPolygonArea()
            else createOrUpdatePolyline(viewModel.markers.toLatLngList())
        }
    }

    protected open fun getGuideDescription(groundCreationState: GroundCreationState): String {
        return getString(groundCreationState.descriptionRes)
    }

    private fun updatePolylineToPolygonArea() {
        polyline?.remove()
        createOrUpdatePolygonArea(viewModel.markers.toLatLngList())
    }

    private fun updateViews(state: GroundCreationState) {
        requireView().findViewById<Button>(R.id.btnCloseHuntingGround).apply {
            // Closing needs at least three markers, the smallest polygon.
            isEnabled = viewModel.markers.size > 2
            setVisibility(state != GroundCreationState.REFINE_BORDER)
        }

        requireView().findViewById<MaterialButton>(R.id.btnContinue).apply {
            isEnabled = state == GroundCreationState.REFINE_BORDER
        }

        if (state == GroundCreationState.REFINE_BORDER) {
            // While refining, a point can be removed only if at least three remain afterwards, new
            // taps are ignored, and midpoint handles are drawn.
            requireView().findViewById<Button>(R.id.btnRemovePoint).isEnabled =
                viewModel.markers.size > 3
            setOnMapClickListener(null)
            createCenterLineMarkers()
        } else {
            requireView().findViewById<Button>(R.id.btnRemovePoint).isEnabled =
                viewModel.markers.isNotEmpty()
        }
    }

    private fun updateListeners() {
        // Runs before updateViews on each state change, so REFINE_BORDER can turn map clicks off
        // again right after they are turned on.
        setOnMapClickListener(this)
    }

    override fun onMapClick(latLng: LatLng?) {
        if (latLng == null) return
        // A tapped point becomes a white, draggable marker; a null result from addMarkerOnMap adds
        // nothing to the view model.
        val marker = addMarkerOnMap(
            latLng,
            R.drawable.ic_white_marker,
            markers?.size ?: 0,
            true
        )
        marker?.let {
            viewModel.addMarker(it)
        }
    }

    private fun showPointsOnMap(groundPoints: List<LatLng>) {
        val markers = arrayListOf<Marker>()
        // The last point is drawn white and the others green. If any marker fails to be added, the
        // early return skips addAllMarkers, so none of this batch is registered.
        groundPoints.forEachIndexed { index, latLng ->
            val marker = addMarkerOnMap(
                latLng,
                if (index == groundPoints.size - 1) R.drawable.ic_white_marker else R.drawable.ic_green_marker,
                groundPoints.size,
                true
            ) ?: return
            markers.add(marker)
        }
        viewModel.addAllMarkers(markers)
    }

    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)
        askForLocationPermission()
        // Each time the map becomes ready, the state is reset to FIRST_POINT before observers
        // replay the current data.
        viewModel.changeEditState(GroundCreationState.FIRST_POINT)
        map?.setOnMarkerDragListener(this)
        initListeners()
        initObservers()
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Midpoint handles are consumed without becoming the selection, so they cannot be removed
        // with the remove button.
        if (viewModel.centerMarkers.contains(marker)) return true

        with(viewModel) {
            selectedMarker = marker
        }
        resetMarkersColors()
        // Returning true tells Google Maps the click was handled, so its default marker behaviour
        // is skipped.
        return true
    }

    private fun resetMarkersColors() {
        for (marker in viewModel.markers) {
            // Every marker is painted green and then only the selected one white, so at most one
            // marker shows as selected.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_green_marker))
        }
        viewModel.selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_white_marker))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            // Unfinished saved data is reset only after the user confirms the cancel dialog.
            showCancelConfirmationDialog {
                viewModel.resetUnfinishedSavedData()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    open fun showHint() {
        val direction =
            HuntingGroundStepFragmentDirections.actionHuntingGroundCreationFragmentToHintFragment(
                HintType.HUNTING_GROUND.name
            ).setShowButtons(false)
        navigateSafe(direction)
    }

    override fun onMarkerDragStart(marker: Marker?) {
        if (marker == null) return
        viewModel.handleOnMarkerDragStarted(marker)
        // Midpoint handles are removed while dragging because their positions depend on the marker
        // being moved; the dragged marker also becomes the selection.
        viewModel.removeCenterLineMarkers()
        onMarkerClick(marker)
    }

    override fun onMarkerDrag(marker: Marker?) {
        // The shape is redrawn on every drag event, so the line or polygon follows the marker
        // live.
        if (viewModel.groundClosed) updatePolylineToPolygonArea()
        else {
            createOrUpdatePolyline(viewModel.markers.toLatLngList())
        }
    }

    override fun onMarkerDragEnd(marker: Marker?) {
        // Handles are recreated only in REFINE_BORDER, the only state where
        // createCenterLineMarkers accepts the call.
        if (viewModel.groundCreationState.value == GroundCreationState.REFINE_BORDER) {
            createCenterLineMarkers()
        }
    }

    private fun createCenterLineMarkers() {
        val state = viewModel.groundCreationState.value
        // Throws IllegalArgumentException when called in any other creation state.
        require(state == GroundCreationState.REFINE_BORDER) { "Invalid creation state" }

        // Old handles are cleared first so repeated calls do not stack duplicates; the loop stops
        // at the first handle the map fails to add.
        viewModel.removeCenterLineMarkers()
        val centerLineMarkersOptions = viewModel.createCenterLineMarkersOptions()
        for (markerOption in centerLineMarkersOptions) {
            addMarkerOnMap(
                markerOption.position,
                R.drawable.ic_center_line_marker,
                viewModel.centerMarkers,
                true
            )?.let {
                viewModel.centerMarkers.add(it)
            } ?: break
        }
    }
}
