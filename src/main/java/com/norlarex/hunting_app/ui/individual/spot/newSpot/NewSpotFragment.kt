/*
 * Lets the user place a new hunting spot, or move an existing one, by panning the map so its
 * center marks the spot, with the association's ground area and the other spots drawn for
 * reference. onCreateView sets up the MapView and asks for the map asynchronously. onViewCreated
 * then sets the toolbar title, subscribes to view model results, wires the buttons and, in edit
 * mode, loads the spot so the camera can center on it. Saving sends the map center and the view
 * model's name to either update or create, depending on the spot id argument. The outcome shows a
 * dialog and navigates back. When a zoom change alters the getZoomLevel result, the map is cleared
 * and the polygon and pins are redrawn at the new scale.
 */
package com.norlarex.hunting_app.ui.individual.spot.newSpot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.entity.Spot
import com.norlarex.hunting_app.data.remote.response.individual.SpotMode
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.sharedViewModel

class NewSpotFragment : MapFragment<NewSpotViewModel>(), GoogleMap.OnCameraMoveListener {

    companion object {
        const val ARG_ACCESS_CODE = "accessCode"
        const val ARG_ASSOCIATION_ID = "associationId"
        const val ARG_SPOT_ID = "spotId"
        /**
         * A spot id equal to this means no spot was passed, which selects create mode.
         */
        private const val DEFAULT_ID = 0L
        private val NEUTRAL_PIN_RES = R.drawable.pin_neutral
        private val NEUTRAL_PIN_RES_SMALL = R.drawable.small_pin_neutral

        /**
         * spotId defaults to DEFAULT_ID, so callers creating a spot can omit it.
         */
        fun newInstance(accessCode: String, associationId: Long, spotId:Long = DEFAULT_ID) =
            NewSpotFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ACCESS_CODE, accessCode)
                    putLong(ARG_ASSOCIATION_ID, associationId)
                    putLong(ARG_SPOT_ID, spotId)
                }
            }
    }

    /**
     * Holds the zoom at which markers were last drawn, compared in onCameraMove; it is null until
     * onMapReady and is then treated as 0.
     */
    private var lastCameraZoomLevel: Float? = null
    private val navHostActivity by lazy { activity as NavHostActivity }
    /**
     * A missing argument yields an empty code rather than null.
     */
    private val accessCode by lazy { arguments?.getString(ARG_ACCESS_CODE) ?: "" }
    private val spotId by lazy { arguments?.getLong(ARG_SPOT_ID, DEFAULT_ID) ?: DEFAULT_ID }
    private val associationId by lazy { arguments?.getLong(ARG_ASSOCIATION_ID, DEFAULT_ID) ?: DEFAULT_ID }
    /**
     * Any id other than 0 means editing; for example, newInstance("x", 5, 12) edits spot 12 of
     * association 5.
     */
    private val isEditMode by lazy{ spotId !=  DEFAULT_ID}

    /**
     * Koin's sharedViewModel scopes this to the activity, so its state outlives this fragment.
     */
    override val viewModel by sharedViewModel<NewSpotViewModel>()

    override val currentLocationButton get() = requireView().findViewById<FloatingActionButton>(R.id.fabLocation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container:
        ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_new_spot, container, false)
        mapView = view.findViewById(R.id.mapView)
        // The MapView must receive lifecycle calls; getMapAsync later invokes onMapReady.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataObservers()
        initClickListeners()
        getSpotDetail()
    }

    private fun initViews() {
        requireActivity().actionBar?.setDisplayHomeAsUpEnabled(true)
        handleToolbarTitle()
    }

    private fun handleToolbarTitle(){
        @StringRes
        val newSpotTitle = if (isEditMode){
            R.string.individual_edit_spot
        } else {
            R.string.individual_new_spot
        }
        navHostActivity.setToolbarTitle(newSpotTitle)
    }

    private fun initDataObservers() {
        getExistingHuntingSpots()
        getGroundPoints()
        // Loading is hidden first, then true leads to the success path and false to the error
        // dialog.
        observe(viewModel.newSpotSaved){
            hideLoading()
            if(it){showSuccessfulDialog()} else{showErrorCreateDialog()}
        }
        // Only reached in edit mode, after getSpotDetail loads the spot; the camera moves to it at
        // zoom 16.
        observe(viewModel.spotFromId){
            val spotPosition = LatLng(it.lat, it.lng)
            moveCameraToPosition(spotPosition, 16F)
        }
    }

    /**
     * Redraws after a zoom pass false so the user's current view is not reset.
     */
    private fun getGroundPoints(moveCamera: Boolean = true) {
        observe(viewModel.getGroundPoints(associationId)) {
            createPolygonArea(it)
            // The fill applies to the polygon just created, so this order matters.
            fillPolygon(R.color.redLight)
            if (moveCamera){ moveCameraToCenter(it)}
        }
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.btnSave)
            .setOnClickListener {
                if(!isConnectedToInternet()){
                    showOfflineDialog()
                    return@setOnClickListener
                }
                // The spot position is the map center, not a tapped point.
                createOrEditSpot(viewModel.getSpotName(), getCenterOfMap())
            }
        requireView().findViewById<View>(R.id.btnHint)
            .setOnClickListener { playYoutubeVideo(viewModel.getInstructionsVideoId()) }
    }

    /**
     * When we are in EDIT mode, we only want to remove the associated pin instead of showing
     * if as a neutral pin. This way, we avoid showing duplicated pins.
     */
    private fun removeEditSpotFromMap(editedSpotId: Long, spots: MutableList<Spot>) : MutableList<Spot>{
        if(isEditMode){
            // Only the first match is removed; nothing changes in create mode or when the id is
            // absent. The list is mutated in place, so callers pass a copy.
            val editedSpotIndex = spots.indexOfFirst { it.id == editedSpotId }
            if (editedSpotIndex >= 0) spots.removeAt(editedSpotIndex)
        }
        return spots
    }

    private fun createNeutralMarkers(spots: List<Spot>){
        if (spots.isEmpty()) return
        spots.forEach { createNeutralMarker(it) }

    }

    private fun createNeutralMarker(spot: Spot) : Marker? {
        val spotPosition = LatLng(spot.lat, spot.lng)
        val spotMode = SpotMode.NEUTRAL
        // Before the map is ready the zoom falls back to 0, and the pin is scaled from
        // getZoomLevel of that value.
        val zoomLevel = map?.cameraPosition?.zoom ?: 0F

        return addScaledMarkerOnMap(spotPosition, spotMode,getZoomLevel(zoomLevel), spot)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        super.onMapReady(googleMap)
        askForLocationPermission()
        // Recording the starting zoom lets the first camera move compare against the real value.
        lastCameraZoomLevel = googleMap?.cameraPosition?.zoom
        googleMap?.setOnCameraMoveListener(this)
    }

    private fun createOrEditSpot(name: String, position: LatLng){
        if(isEditMode){
            viewModel.updateSpot(accessCode, associationId, spotId, name, position)
        } else {
          viewModel.createNewSpot(accessCode, associationId, name, position)
        }
    }

    private fun showSuccessfulDialog() {
        showInfoDialog(getString(R.string.individual_spot_saved), null) { it.dismiss() }
        // The dialog is shown and navigation happens at once: two pops remove this screen and the
        // destination beneath it.
        popBackStackToMapFragment()
    }

    private fun popBackStackToMapFragment(){
        findNavController().popBackStack()
        findNavController().popBackStack()
    }

    private fun showErrorCreateDialog() {
        showInfoDialog(
            R.string.all_error,
            R.string.individual_cannot_create_spot
        )
    }

    override fun onCameraMove() {
        // Only a change in the getZoomLevel result triggers a redraw, so zooming within one level
        // leaves the markers alone.
        if(getZoomLevel(lastCameraZoomLevel ?: 0F) == getZoomLevel(map?.cameraPosition?.zoom ?: 0F)) return
        lastCameraZoomLevel = map?.cameraPosition?.zoom
        // Everything except permanent objects is cleared, then the polygon and pins are redrawn at
        // the new scale without moving the camera.
        clearMapExceptPermanentObjects()
        getGroundPoints(false)
        getExistingHuntingSpots()
    }

    /**
     * Returning true consumes marker clicks, so Google Maps does not show info windows or recenter
     * on a pin.
     */
    override fun onMarkerClick(marker: Marker?) = true

    private fun getExistingHuntingSpots() {
        observe(viewModel.getExistingHuntingSpots(associationId)) {
            // toMutableList gives a copy, so removing the edited spot does not touch the observed
            // data.
            val filteredSpots = removeEditSpotFromMap(spotId, it.toMutableList())
            createNeutralMarkers(filteredSpots)
        }
    }

    private fun getSpotDetail(){
        // The coroutine only triggers the load; the result reaches the spotFromId observer.
        if (isEditMode){ launch { viewModel.getSpotFromId(spotId) }}
    }
}
