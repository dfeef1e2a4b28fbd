/*
 * Runs the second step of creating a hunt: the user places draggable markers on a Google map to
 * outline the hunt area, closes the outline into a polygon and then refines its border. Saved
 * points from the step view model come back as markers through the points observer. Map clicks and
 * marker drags send markers back to the view model, whose markersUpdate and groundCreationState
 * events redraw the outline and switch the buttons. Listeners and observers are only wired in
 * onMapReady. onStop saves state and strips markers from the map, and onStart restores them. The
 * parent fragment's NewHuntViewModel supplies the mode, the association border and navigation to
 * step three.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.ui.associationCreation.huntingGround.GroundCreationState
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.setVisibility
import com.norlarex.hunting_app.utils.extensions.toLatLngList
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.viewmodel.ext.android.viewModelByClass

class NewHuntStepTwoStepFragment : MapFragment<NewHuntStepTwoViewModel>(),
		GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener {

	/**
	 * Scoped to the parent fragment so this step shares mode, border points and navigation with
	 * it; parentFragment!! throws if the fragment has no parent.
	 */
	private val newHuntViewModel: NewHuntViewModel by viewModelByClass(
			NewHuntViewModel::class, from = { parentFragment!! })

	override val viewModel: NewHuntStepTwoViewModel by viewModelByClass(
			NewHuntStepTwoViewModel::class)

	override lateinit var currentLocationButton: FloatingActionButton

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View? {
		val v = inflater.inflate(R.layout.fragment_hunting_ground_creation, container, false)
		mapView = v.findViewById<MapView>(R.id.mapView)
		mapView?.onCreate(savedInstanceState)
		// The fragment is its own map-ready callback, and the remaining setup happens in
		// onMapReady.
		mapView?.getMapAsync(this)

		return v
	}

	private fun initListeners() {
		requireView().findViewById<View>(R.id.btnHint).setOnClickListener {
			showHint()
		}

		requireView().findViewById<Button>(R.id.btnRemovePoint).setOnClickListener {
			// Only the selected marker is removed, from both the map and the view model; nothing
			// happens when none is selected.
			viewModel.selectedMarker?.let {
				it.remove()
				viewModel.removeMarker(it)
			}
		}

		requireView().findViewById<Button>(R.id.btnCloseHuntingGround).setOnClickListener {
			// groundClosed is set before the state update so the redraw turns the open polyline
			// into a polygon.
			viewModel.groundClosed = true
			viewModel.updateGroundCreationState()
			updatePolylineToPolygonArea()
		}

		requireView().findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
			moveToNextStep()
		}
	}

	private fun initObservers() {
		// A non-empty list of loaded area points counts as a closed ground, and zoomToArea asks
		// the points observer to move the camera once.
		observe(viewModel.areaGroundPoints) { points ->
			viewModel.groundClosed = points.isNotEmpty()
			viewModel.zoomToArea = true
			viewModel.points.postValue(points)
		}

		observe(viewModel.points) {
			clearPermanentPolygones()
			showPointsOnMap(it)
			// An empty list zooms to the default position. Resetting the flag afterwards keeps
			// later point updates from moving the camera.
			if (viewModel.zoomToArea) {
				if (it.isEmpty()) {
					zoomToDefaultPosition()
				} else {
					moveCameraToCenter(it)
				}
			}
			viewModel.zoomToArea = false
		}

		observe(viewModel.groundCreationState) {
			requireView().findViewById<TextView>(R.id.txtTitle).apply {
				text = getString(it.titleRes)
			}

			requireView().findViewById<TextView>(R.id.txtDescription).apply {
				text = getGuideDescription(it)
			}

			updateListeners()
			updateViews(it)
		}
		observe(viewModel.markersUpdate) {

			resetMarkersColors()
			// After any marker change, every marker turns green except the selected one, and the
			// outline is redrawn as a polygon or an open polyline depending on groundClosed.
			if (viewModel.groundClosed) {
				updatePolylineToPolygonArea()
			} else {
				createOrUpdatePolyline(viewModel.markers.toLatLngList())
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		currentLocationButton = requireView().findViewById(R.id.fabLocation)
		setHasOptionsMenu(true)
		// The second call wins, so this fragment ends up without an options menu.
		setHasOptionsMenu(false)
		requireView().findViewById<Button>(R.id.btnCloseHuntingGround).apply {
			text = getString(R.string.close_hunt)
		}
		viewModel.newHuntMode = newHuntViewModel.newHuntMode
	}

	override fun onStop() {
		viewModel.saveState()
		// Markers are removed from the map and from the list so that onStart can rebuild them from
		// saved state without duplicates.
		viewModel.markers.forEach {
			it.remove()
		}
		viewModel.markers.clear()
		clearMapExceptPermanentObjects()

		super.onStop()
	}

	override fun onStart() {
		viewModel.areaGroundPoints = SingleLiveEvent()
		clearMapExceptPermanentObjects()
		viewModel.getSavedState()

		super.onStart()

		// The border is fetched only when it is not loaded yet, so returning to this step does not
		// fetch it again.
		if (newHuntViewModel.associationBorderPoints.value.isNullOrEmpty()) {
			newHuntViewModel.fetchAssociationBorderPoints()
		}

		(requireActivity() as MainActivity).setToolbarTitle(R.string.newHunt_huntEdges)
	}


	private fun updateListeners() {
		setOnMapClickListener(this)
	}

	private fun updatePolylineToPolygonArea() {
		polyline?.remove()
		createOrUpdatePolygonArea(viewModel.markers.toLatLngList())
	}

	private fun updateViews(state: GroundCreationState) {
		requireView().findViewById<Button>(R.id.btnCloseHuntingGround).apply {
			// Closing needs more than two markers: with 3 markers the button is enabled, with 2 it
			// stays disabled.
			isEnabled = viewModel.markers.size > 2
			setVisibility(state != GroundCreationState.REFINE_BORDER)
		}

		requireView().findViewById<MaterialButton>(R.id.btnContinue).isEnabled = state == GroundCreationState.REFINE_BORDER

		requireView().findViewById<Button>(R.id.btnRemovePoint).apply {
			if (state == GroundCreationState.REFINE_BORDER) {
				// In refine mode removal needs more than three markers, so a closed area keeps at
				// least three: 4 markers enable it, 3 do not. Map clicks stop adding points and
				// midpoint markers are drawn.
				isEnabled = viewModel.markers.size > 3
				setOnMapClickListener(null)
				createCenterLineMarkers()
			} else {
				isEnabled = viewModel.markers.isNotEmpty()
			}
		}
	}

	override fun onMapClick(latLng: LatLng?) {
		latLng ?: return

		val marker = addMarkerOnMap(
				point = latLng,
				drawable = R.drawable.ic_white_marker,
				info = markers?.size ?: 0,
				draggable = true
		)
		marker?.let { viewModel.addMarker(it) }
	}

	private fun showPointsOnMap(points: List<LatLng>) {
		val markers = mutableListOf<Marker>()
		points.forEachIndexed { index, latLng ->
			val marker: Marker = addMarkerOnMap(
					point = latLng,
					drawable = if (index == points.size - 1) R.drawable.ic_white_marker else R.drawable.ic_green_marker,
					info = points.size,
					draggable = true
			) ?: return
			markers.add(marker)
		}

		viewModel.addAllMarkers(markers)
	}

	override fun onMarkerClick(marker: Marker?): Boolean {
		// Center-line markers never become the selection; returning true consumes the click either
		// way.
		if (viewModel.centerMarkers.contains(marker)) {
			return true
		}

		viewModel.selectedMarker = marker
		resetMarkersColors()
		return true
	}

	private fun resetMarkersColors() {
		viewModel.markers.forEach {
			it.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_green_marker))
		}
		// The selected marker is painted white on top of the green reset.
		viewModel.selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_white_marker))
	}

	override fun onMarkerDragStart(marker: Marker?) {
		marker ?: return
		viewModel.handleOnMarkerDragStarted(marker)
		// Midpoint markers go stale once a vertex moves, so they are dropped; the dragged marker
		// also becomes the selection.
		viewModel.removeCenterLineMarkers()

		onMarkerClick(marker)
	}

	override fun onMarkerDrag(marker: Marker?) {
		// The outline is redrawn on every drag event so it follows the marker.
		if (viewModel.groundClosed) {
			updatePolylineToPolygonArea()
		} else {
			createOrUpdatePolyline(viewModel.markers.toLatLngList())
		}
	}

	override fun onMarkerDragEnd(marker: Marker?) {
		if (viewModel.groundCreationState.value == GroundCreationState.REFINE_BORDER) {
			createCenterLineMarkers()
		}
	}

	private fun createCenterLineMarkers() {
		if (viewModel.groundCreationState.value != GroundCreationState.REFINE_BORDER) {
			// Callers check for REFINE_BORDER first; any other state throws.
			throw IllegalArgumentException("Invalid creation state")
		}

		viewModel.removeCenterLineMarkers()
		viewModel.createCenterLineMarkersOptions().forEach {
			val marker = addMarkerOnMap(
					point = it.position,
					drawable = R.drawable.ic_center_line_marker,
					info = viewModel.centerMarkers,
					draggable = true
			) ?: return

			viewModel.centerMarkers.add(marker)
		}
	}

	override fun onMapReady(map: GoogleMap?) {
		super.onMapReady(map)
		askForLocationPermission()
		// Each time the map becomes ready the state resets to FIRST_POINT, before listeners and
		// observers are wired.
		viewModel.changeEditState(GroundCreationState.FIRST_POINT)
		map?.setOnMarkerDragListener(this)
		initListeners()
		initObservers()

		// The association border is drawn as a permanent polygon. The camera centres on the user's
		// markers if there are any, otherwise on the border.
		observe(newHuntViewModel.associationBorderPoints) {
			clearPermanentPolygones()
			createPermanentPolygon(it, R.color.huntAreaBorder, R.color.huntAreaFill)

			if (viewModel.markers.isEmpty()) {
				moveCameraToCenter(it)
			} else {
				moveCameraToCenter(viewModel.markers.toLatLngList())
			}
		}
	}

	private fun moveToNextStep() {
		newHuntViewModel.navigateTo(NewHuntNavigation.STEP_THREE)
	}

	private fun showHint() {
		// Opens the DRIVE hint with its buttons hidden.
		val action = NewHuntFragmentDirections.actionNewHuntFragmentToHintFragment(HintType.DRIVE.name)
				.setShowButtons(false)
		navigateSafe(action)
	}

	private fun getGuideDescription(groundCreationState: GroundCreationState): String {
		// The when is exhaustive over the four creation states, so adding a state forces a new
		// description here.
		return when (groundCreationState) {
			GroundCreationState.FIRST_POINT -> getString(R.string.newHunt_firstPointGuideDesc)
			GroundCreationState.CONNECT_ANOTHER_POINTS -> getString(R.string.newHunt_secondPointGuideDesc)
			GroundCreationState.CONTINUE_CONNECTING_POINTS -> getString(R.string.newHunt_continueGuideDesc)
			GroundCreationState.REFINE_BORDER -> getString(R.string.hint_refine_border_desc)
		}
	}

	companion object {
		fun newInstance(): NewHuntStepTwoStepFragment {
			return NewHuntStepTwoStepFragment()
		}
	}
}
