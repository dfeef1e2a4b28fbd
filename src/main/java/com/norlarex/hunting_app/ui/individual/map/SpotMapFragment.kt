/*
 * Shows an association's hunting ground, its spots and its recorded shot animals on a map, and
 * routes taps on markers to dialogs or other screens. LiveData from the shared view model flows
 * into observers that clear the map, redraw the ground polygon and repaint the markers. The filter
 * state decides whether all spots or only the filtered set are drawn. Measure-distance and
 * record-animal modes are switched by flipping view model properties, while observers of
 * isMeasureDistance and recordAnimalActivated restyle the buttons. Map taps feed the distance
 * display, zoom changes repaint the markers at a new scale, and guests get fewer controls and a
 * read-only spot dialog.
 */
package com.norlarex.hunting_app.ui.individual.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.entity.ShotAnimal
import com.norlarex.hunting_app.data.other.Action
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.other.individual.HuntedType
import com.norlarex.hunting_app.data.remote.response.individual.Spot
import com.norlarex.hunting_app.data.remote.response.individual.SpotMode
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.utils.extensions.changeDrawableBackground
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
 * Map screen that acts as the map-ready callback, the listener for the marker dialog and the
 * camera-move listener. Spot and shot-animal markers are told apart by the type of their tag.
 */
class SpotMapFragment : MapFragment<SpotMapViewModel>(), OnMapReadyCallback,
    MarkerDialogFragment.MarkerDialogListener, GoogleMap.OnCameraMoveListener {

    /**
     * newInstance writes the same bundle keys that the lazy delegates below read back.
     */
    companion object {
        fun newInstance(associationId: Long, userRoleId: Int, accessCode: String) =
            SpotMapFragment().apply {
                arguments = Bundle().apply {
                    putLong("associationId", associationId)
                    putInt("userRole", userRoleId)
                    putString("accessCode", accessCode)
                }
            }
    }

    /**
     * The view model is obtained with Koin's sharedViewModel, so it is scoped to the host
     * activity. Its spots, filter and mode flags outlive this fragment while the user visits other
     * screens, and onDestroy and the back handler reset part of that state.
     */
    override val viewModel: SpotMapViewModel by sharedViewModel()

    private val associationId by lazy {
        // getLong gives 0 for a missing key, and the elvis gives 0L when there are no arguments at
        // all.
        arguments?.getLong("associationId") ?: 0L
    }
    private val accessCode by lazy {
        arguments?.getString("accessCode") ?: ""
    }
    private val userRole by lazy {
        // A stored role id of 0, or a missing key (which getInt reads as 0), maps to GUEST. Any
        // other id, or a null arguments bundle (null == 0 is false), maps to MEMBER.
        if (arguments?.getInt("userRole") == 0) UserRole.GUEST else UserRole.MEMBER
    }
    /**
     * Raw zoom from the last redraw. onCameraMove compares its getZoomLevel value with the current
     * one and skips repainting when they match.
     */
    private var lastCameraZoomLevel: Float? = null

    // UI
    override val currentLocationButton get() = requireView().findViewById<FloatingActionButton>(R.id.fabCurrentLocation)

    /**
     * The MapView must get onCreate with the saved state before getMapAsync. The map then arrives
     * later in onMapReady, so map can still be null while views and observers are being set up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_spot_map, container, false)
        mapView = rootView.findViewById(R.id.mapView)
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        return rootView
    }

    /**
     * Views, observers and listeners all use requireView, so they can only run here, after
     * inflation. setHasOptionsMenu is needed for onOptionsItemSelected to receive the home button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataObserver()
        initClickListeners()
        setHasOptionsMenu(true)
    }

    private fun initViews() {
        hideBottomPanelInGuestMode()
    }

    private fun hideBottomPanelInGuestMode() {
        if (userRole == UserRole.GUEST) {
            requireView().findViewById<View>(R.id.bottomPanel).visibility = View.GONE
        }
    }

    /**
     * Inside with(viewModel), unqualified names such as spots, animals and filterActivated resolve
     * against the view model.
     */
    private fun initDataObserver() = with(viewModel) {
        // Record mode is reset each time the view is created, so its observer starts with the
        // target and the record layout hidden.
        recordAnimalActivated.postValue(false)
        // An empty ground list is ignored. Otherwise the ground is saved, drawn and centred, and
        // without a filter the stored spots and animals are painted over it.
        observe(getGroundPoints(associationId)) { points ->
            if (points.isNotEmpty()) {
                saveHuntingGround(points)
                createPolygonArea(points)
                fillPolygon(R.color.redLight)
                moveCameraToCenter(points)

                if (filterActivated.not()) {
                    showSpotsOnMap(spots)
                    showAnimalsOnMap(animals)
                }
            }
        }
        // Spots are saved even while filtering, so they are ready once the filter is switched off.
        // The redraw order matters: showSpotsOnMap clears the map, so animals are added after it.
        observe(getHuntingSpots(associationId)) { spots ->
            saveSpots(spots)

            if (filterActivated.not()) {
                clearMapExceptPermanentObjects()
                createPolygonArea(huntingGround)
                fillPolygon(R.color.redLight)

                showSpotsOnMap(viewModel.spots)
                showAnimalsOnMap(animals)
            }
        }
        // Animals are added without clearing the map. While a filter is on, they are drawn only by
        // the filtered-spots observer.
        observe(getShotAnimals(associationId)) { animals ->
            saveAnimals(animals)

            if (filterActivated.not()) showAnimalsOnMap(animals)
        }
        // On success, the marker stored by onMarkerClick for the spot is removed. On failure, an
        // error dialog is shown and the marker stays.
        observe(spotDeleted) { deleted ->
            if (deleted) selectedMarker?.remove() else showCannotDeleteSpotDialog()
        }
        // Turning the filter on shows the chosen date range, swaps in the filter panel and
        // requests the available spots, which arrive through filteredHuntingSpots. Turning it off
        // restores the full, unfiltered drawing and the normal panel.
        observe(isFilterActive) { isActive ->
            if (isActive) {
                requireView().findViewById<TextView>(R.id.available_dates_desc).text = dateTimeString
                switchBottomPanels(showFilter = true)
                getAvailableSpots(associationId)
                showFilteredMarkers = true
            } else {
                clearMapExceptPermanentObjects()
                createPolygonArea(huntingGround)
                fillPolygon(R.color.redLight)

                showSpotsOnMap(spots)
                showAnimalsOnMap(animals)

                switchBottomPanels(showFilter = false)
                showFilteredMarkers = false
            }
        }
        // A null response, or one with null items, leaves the map unchanged. Filtered results are
        // drawn only while the filter is still active.
        observeNullable(filteredHuntingSpots) { filteredSpots ->
            filteredSpots?.items?.let { filSpots ->
                if (filterActivated) {
                    showSpotsOnMap(filSpots)
                    showAnimalsOnMap(animals)
                }
            }
        }
        // Toggles the hint for measure mode. Each time it runs, the record button is shown or
        // hidden as well.
        observe(isMeasureDistance) { isActivated ->
            requireView().findViewById<TextView>(R.id.measureDistanceHint).visibility = if (isActivated) View.VISIBLE else View.GONE
            // Record fab can also be shown
            requireView().findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).visibility =
                if (canShowRecordAnimalButton(isActivated)) View.VISIBLE else View.GONE

            // Moving to the current location helps here because measuring starts from
            // currentLocation.
            if (isActivated) moveToCurrentLocation()

            // Active mode shows a red close icon, inactive mode a white ruler icon. The record
            // observer below uses the same scheme with its own icon.
            val (color, icon) = if (isActivated) {
                Pair(R.color.redRequired, R.drawable.ic_close_bold)
            } else {
                Pair(android.R.color.white, R.drawable.ic_ruller)
            }
            requireView().findViewById<FloatingActionButton>(R.id.fabMeasureDistance)
                .background?.changeDrawableBackground(color, requireContext())
            requireView().findViewById<FloatingActionButton>(R.id.fabMeasureDistance).setImageResource(icon)
        }
        // In record mode a target is shown over the map centre, and btnSave takes the centre as
        // the animal's position. The measure button is hidden so that both modes are not offered
        // at once.
        observe(recordAnimalActivated) { isActivated ->
            requireView().findViewById<ImageButton>(R.id.mapTarget).visibility =
                if (isActivated) View.VISIBLE else View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.recordActionLayout).visibility =
                if (isActivated) View.VISIBLE else View.GONE
            requireView().findViewById<FloatingActionButton>(R.id.fabMeasureDistance).visibility =
                if (isActivated) View.GONE else View.VISIBLE

            if (isActivated) {
                moveToCurrentLocation()
                // Zoom 15 gives a close view around the user before the position is picked.
                // Nothing moves if no location is known yet.
                currentLocation?.let { loc -> moveCameraToPosition(loc, 15f) }
            }

            val (color, icon) = if (isActivated) {
                Pair(R.color.redRequired, R.drawable.ic_close_bold)
            } else {
                Pair(android.R.color.white, R.drawable.ic_animal_record)
            }
            requireView().findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal)
                .background?.changeDrawableBackground(color, requireContext())
            requireView().findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).setImageResource(icon)
        }
    }

    /**
     * A member outside measure mode gets true. A guest always gets false, and so does a member
     * while measuring.
     */
    private fun canShowRecordAnimalButton(isMeasureActive: Boolean) =
        userRole != UserRole.GUEST && !isMeasureActive

    /**
     * The ground is redrawn before the empty check, so an empty list still leaves the polygon
     * visible. Callers add animals after this, because the clear call would wipe them.
     */
    private fun showSpotsOnMap(spots: List<Spot>) {
        clearMapExceptPermanentObjects()
        createPolygonArea(viewModel.huntingGround)
        fillPolygon(R.color.redLight)
        if (spots.isEmpty()) return

        spots.forEach { spot ->
            spot.mode = spot.getMode(spot.isAvailable)
            // A spot's mode comes from its availability only while the filter LiveData is true.
            // For example, an available spot with no filter is drawn NEUTRAL.
            if (viewModel.isFilterActive.value != true) spot.mode = SpotMode.NEUTRAL

            // Each marker is scaled for the current camera zoom, so onCameraMove must call this
            // again after a zoom change.
            createScaledMarker(spot, spot.mode)
        }
    }

    /**
     * Each animal is tagged with itself, which is how onMarkerClick recognises it.
     */
    private fun showAnimalsOnMap(animals: List<ShotAnimal>) {
        animals.forEach { animal ->
            addMarkerOnMap(
                point = LatLng(animal.lat, animal.lng),
                drawable = getHuntedAnimalIconFromType(animal.type),
                info = animal,
                draggable = false
            )
        }
    }

    /**
     * The raw integer type is first mapped to a HuntedType and then to its drawable.
     */
    private fun getHuntedAnimalIconFromType(type: Int): Int {
        return HuntedType.getIconFromType(HuntedType.getTypeFrom(type))
    }

    /**
     * Each call removes the previous measurement before drawing a new one. The pin, line and info
     * marker are stored in the view model so that the next call, a camera move or the measure
     * button can remove them.
     */
    private fun showDistanceMeasure(targetLocation: LatLng?, myLocation: LatLng) = with(viewModel) {
        // If we aren't measuring the distance it doesn't make sense to show a marker
        if (!measuringDistance) return@with
        requireView().findViewById<TextView>(R.id.measureDistanceHint).visibility = View.GONE
        removeOldMeasureMapElements()

        if (targetLocation != null) {
            // The target pin is tagged with a LatLng, so a tap on it falls to the else branch of
            // onMarkerClick.
            val mainMarker = addMarkerOnMap(
                point = targetLocation,
                drawable = R.drawable.ic_distance_pin,
                info = targetLocation,
                draggable = false
            )
            val polyline = createPolyline(
                startPoint = myLocation,
                endPoint = targetLocation,
                color = ContextCompat.getColor(requireContext(), R.color.blueColor)
            )

            // The label sits on an invisible marker at the midpoint of the two points. Alpha 0
            // hides the pin but keeps its info window.
            val infoMarker = addMarkerOnMap(
                point = getCenter(listOf(myLocation, targetLocation)),
                drawable = R.drawable.ic_distance_pin,
                info = null,
                draggable = false
            )?.apply {
                alpha = 0f
            }

            // The custom adapter is set on every measurement, before showInfoWindow is called
            // below.
            map?.setInfoWindowAdapter(DistanceInfoWindowAdapter(requireContext()))
            infoMarker?.apply {
                // The distance is stored in the tag before showInfoWindow, so the marker carries
                // it when the window is drawn.
                tag = viewModel.getDistance(myLocation, targetLocation)
                showInfoWindow()
                setInfoWindowAnchor(0.5f, 1f) // Principio del texto está pegado a la chincheta
            }

            distanceMarker = mainMarker
            distanceInfoMarker = infoMarker
            distancePolyline = polyline
        }
    }

    /**
     * All listeners are set on the inflated view inside with(requireView()).
     */
    private fun initClickListeners() = with(requireView()) {
        findViewById<Button>(R.id.btn_pick_date_reservation).setOnClickListener {
            navigateSafe(
                R.id.spotReservationPickerFragment
            )
        }
        // Closing the panel clears the view model's filterActivated flag. The observers react to
        // the isFilterActive LiveData.
        findViewById<ImageButton>(R.id.btn_close_panel).setOnClickListener {
            viewModel.filterActivated = false
        }
        findViewById<Button>(R.id.btn_add_spot).setOnClickListener {
            val args = bundleOf("accessCode" to accessCode, "associationId" to associationId)
            navigateSafe(R.id.spotNewNameFragment, args)
        }
        findViewById<Button>(R.id.btn_change_date).setOnClickListener {
            val date = viewModel.dateTime
            // The current start and end times are passed, so the picker opens on the range already
            // in use.
            val args = SpotReservationPickerFragmentArgs.Builder().setStartDate(date.first.time).setEndDate(date.second.time).build().toBundle()
            navigateSafe(
                R.id.spotReservationPickerFragment,
                args
            )
        }
        // Starting or stopping a measurement clears old lines, then flips measure mode and forces
        // record mode off. The two modes therefore never stay on together.
        findViewById<FloatingActionButton>(R.id.fabMeasureDistance).setOnClickListener {
            removeOldMeasureMapElements()
            toggleMeasureDistancePanel()
            closeRecordHuntAnimalFab()
        }
        findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).setOnClickListener {
            toggleRecordAnimalAction()
            closeMeasureDistanceFab()
        }
        // The map centre is read before record mode is toggled off, then the edit screen opens for
        // an individual hunt.
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            saveAnimalLocationFromMap()
            toggleRecordAnimalAction()
            val args = bundleOf("individualHunt" to true)
            navigateSafe(R.id.createEditHuntedAnimalFragment, args)
        }

        // The callback is bound to this fragment's lifecycle. Because the view model is shared,
        // the filter is reset before leaving, so the map starts unfiltered next time.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@SpotMapFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    resetFilter()
                    findNavController().navigateUp()
                }
            })
    }

    private fun closeMeasureDistanceFab() {
        viewModel.measuringDistance = false
    }

    private fun closeRecordHuntAnimalFab() {
        viewModel.recordHuntAnimal = false
    }

    private fun saveAnimalLocationFromMap() {
        viewModel.recordAnimalPosition = getCenterOfMap()
    }

    /**
     * Returning true consumes the tap. Returning false leaves the map's default marker behaviour
     * in place.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        when(val tag = marker?.tag) {
            is Spot -> {
                // Selection is kept so a later delete can remove this marker through the
                // spotDeleted observer.
                viewModel.selectedSpot = tag
                viewModel.selectedMarker = marker
                when (userRole) {
                    // A member sees availability for the chosen dates while filtering, and the
                    // edit/delete options otherwise.
                    UserRole.MEMBER -> if (viewModel.filterActivated) showMemberFilterDialog(tag) else showMemberOptionDialog(tag)
                    UserRole.GUEST -> showGuestOptionDialog(tag)
                    else -> error("Cannot be a ${UserRole.FORBIDDEN}")
                }
                return true
            }
            is ShotAnimal -> {
                // While measuring, an animal tap is not consumed, so it does not navigate away.
                if (viewModel.measuringDistance) return false

                val args = bundleOf("individualHunt" to true, "huntedAnimalId" to tag.shotAnimalId)
                // The user's own shots open in the edit screen, while other users' shots open
                // read-only.
                if (tag.myShot) {
                    navigateSafe(
                        R.id.createEditHuntedAnimalFragment,
                        args
                    )
                } else {
                    navigateSafe(R.id.huntedAnimalDetail, args)
                }
                return true
            }
            else ->  return false
        }
    }

    private fun toggleRecordAnimalAction() {
        viewModel.recordHuntAnimal = !viewModel.recordHuntAnimal
    }

    private fun toggleMeasureDistancePanel() {
        viewModel.measuringDistance = !viewModel.measuringDistance
    }

    private fun switchBottomPanels(showFilter: Boolean) {
        requireView().findViewById<View>(R.id.bottomPanel).visibility = if (showFilter) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.bottomPanelFilter).visibility = if (showFilter) View.VISIBLE else View.GONE
    }

    /**
     * Uses zoom 0 when the map is not ready yet.
     */
    private fun createScaledMarker(spot: Spot, spotMode: SpotMode) = addScaledMarkerOnMap(
        LatLng(spot.lat.toDouble(), spot.lng.toDouble()),
        spotMode,
        getZoomLevel(map?.cameraPosition?.zoom ?: 0f),
        spot
    )

    private fun getAvailableSpots(associationId: Long) = viewModel.getAvailableSpots(accessCode, associationId)

    /**
     * The dialog is dismissed first, so it closes even when offline. Actions other than DELETE and
     * UPDATE are ignored.
     */
    override fun onSpotActionClick(spotId: Long, spotName: String, action: Action, dialog: MarkerDialogFragment) = with(dialog) {
        dismiss()
        if (isOffline()) {
            this@SpotMapFragment.showOfflineDialog()
            return@with
        }

        when (action) {
            Action.DELETE -> showSpotDeleteDialog(spotId, spotName)
            Action.UPDATE -> showSpotEdit(spotId)
            else -> { }
        }
    }

    override fun onSpotDetailClick(spotId: Long, dialog: MarkerDialogFragment) = with(dialog) {
        dismiss()
        showSpotDetail(spotId)
    }

    private fun showSpotDetail(spotId: Long) {
        navigateSafe(R.id.spotDetailFragment,
            bundleOf("associationId" to associationId, "spotId" to spotId, "accessCode" to accessCode, "userRoleId" to userRole.id))
    }

    /**
     * The selected spot and current date range go to the reservation screen. The spot id is null
     * if nothing was selected.
     */
    private fun showSpotReservation() {
        val args = bundleOf(
            "argShowFiltered" to true,
            "argAccessCode" to this.accessCode,
            "argSpotId" to viewModel.selectedSpot?.id,
            "argStartDate" to viewModel.dateTime.first.time,
            "argEndDate" to viewModel.dateTime.second.time
        )
        navigateSafe(R.id.spotReservationFragment, args)
    }

    /**
     * This connection check guards calls from paths other than the action dialog too.
     */
    private fun showSpotEdit(spotId: Long) {
        if (isOffline()) {
            showOfflineDialog()
            return
        }

        navigateSafe(
            R.id.spotNewNameFragment, bundleOf("spotId" to spotId, "accessCode" to accessCode, "associationId" to associationId) )
    }

    private fun deleteSpot(accessCode: String, spotId: Long) = viewModel.deleteSpot(accessCode, spotId)

    private fun isOffline() = !isConnectedToInternet()

    private fun showMemberOptionDialog(spot: Spot) {
        // Showing a dialog after the state has been saved would throw, so the tap is ignored then.
        if (childFragmentManager.isStateSaved) return
        MarkerDialogFragment.newDialog(spot.name, spot.id)
            .apply {
                setOnClickListener(this@SpotMapFragment)
            }
            .show(requireFragmentManager(), MarkerDialogFragment.TAG)
    }

    /**
     * Guests cannot edit or delete; their only action opens the spot detail.
     */
    private fun showGuestOptionDialog(spot: Spot) = showConfirmationDialog(
        spot.name,
        getString(R.string.guest_spot_detail_desc),
        getString(R.string.all_detail),
        confirm = {
            it.dismiss()
            showSpotDetail(spot.id)
        }
    )

    private fun showSpotDeleteDialog(spotId: Long, spotName: String) {
        if (isOffline()) {
            showOfflineDialog()
        } else {
            showConfirmationDialog(
                getString(R.string.delete_spot, spotName),
                getString(R.string.individual_member_spot_delete_confirm),
                getString(R.string.all_delete),
                confirm = {
                    it.dismiss()
                    deleteSpot(accessCode, spotId)
                })
        }
    }

    /**
     * An available spot's button continues to reservation. An unavailable spot's button opens its
     * detail instead.
     */
    private fun showMemberFilterDialog(spot: Spot) = with(spot) {
        val available = if (isAvailable) R.string.all_is else R.string.all_is_not
        val button = if (isAvailable) R.string.all_continue else R.string.all_detail
        showConfirmationDialog(
            name,
            getString(R.string.individual_dialog_filtered_date, getString(available)),
            getString(button),
            confirm = {
                it.dismiss()
                if (isAvailable.not()) showSpotDetail(id) else showSpotReservation()
            }
        )
    }

    private fun showCannotDeleteSpotDialog() = showInfoDialog(
        R.string.errorDialog_title,
        R.string.individual_spot_not_deleted_desc
    )

    /**
     * The home arrow clears the filter like the back button, then normal handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) resetFilter()

        return super.onOptionsItemSelected(item)
    }

    private fun resetFilter() {
        viewModel.isFilterActive.postValue(false)
    }

    /**
     * The starting zoom is recorded for the first onCameraMove comparison. Map taps draw a
     * distance only once a current location is known.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        super.onMapReady(googleMap)
        askForLocationPermission()
        googleMap?.setOnCameraMoveListener(this)
        lastCameraZoomLevel = googleMap?.cameraPosition?.zoom
        googleMap?.setOnMapClickListener { targetPos ->
            currentLocation?.let { showDistanceMeasure(targetPos, it) }
        }
    }

    /**
     * Removes whichever measurement pieces exist. Null references are skipped, so this is a no-op
     * on the first call.
     */
    private fun removeOldMeasureMapElements() = with(viewModel) {
        distanceMarker?.let { removeMarkerOnMap(it) }
        distanceInfoMarker?.let { removeMarkerOnMap(it) }
        distancePolyline?.let { removePolylineOnMap(it) }
    }

    /**
     * Repaints only when the zoom crosses to a different getZoomLevel value. Small zoom changes
     * inside one level return early.
     */
    override fun onCameraMove() {
        val lastZoom = getZoomLevel(lastCameraZoomLevel ?: 0f)
        val currentZoom = getZoomLevel(map?.cameraPosition?.zoom ?: 0f)
        // Camera zoom hasn't changed
        if (lastZoom == currentZoom) return

        lastCameraZoomLevel = map?.cameraPosition?.zoom
        // Uses the filtered items while filtering, with empty meaning none yet, and every stored
        // spot otherwise.
        val spots = if (viewModel.filterActivated) viewModel.filteredHuntingSpots.value?.items.orEmpty() else viewModel.spots
        showSpotsOnMap(spots)
        showAnimalsOnMap(viewModel.animals)

        // If the distance measure is being used it must be repainted too
        if (viewModel.measuringDistance){
            // The old target is taken from the stored pin, so the line and label are rebuilt after
            // the repaint cleared them.
            viewModel.distanceMarker?.let { showDistanceMeasure(it.position, currentLocation!!) }
        }
    }

    /**
     * The shared view model outlives this fragment, so the selection, animals and ground are
     * cleared to keep them from showing in the next instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.apply {
            selectedMarker = null
            selectedSpot = null
            animals = mutableListOf()
            huntingGround = mutableListOf()
        }
    }
}
