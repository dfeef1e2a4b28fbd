/*
 * Final review step of the hunt create/edit flow: it shows the hunt name and selected animals, and
 * draws a read-only map with the hunt border and the hunters' walking arrows. All data comes from
 * a NewHuntViewModel shared with the parent fragment. Continue saves the hunt. A successful save
 * then either offers the rating dialog (new hunt) or reloads the hunt detail before popping back
 * (edit). Map observers are registered only in onMapReady, so nothing is drawn before a map
 * exists.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.listener.OnRatingButtonClickListener
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.ui.main.others.RatingDialogFragment
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.android.synthetic.main.fragment_new_hunt_step_four.*
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModelByClass

class NewHuntStepFourFragment : MapFragment<NewHuntViewModel>(),
    OnMapReadyCallback,
    OnRatingButtonClickListener {

    companion object {
        fun newInstance(): NewHuntStepFourFragment = NewHuntStepFourFragment()
    }

    private val appPreferenceHelper by inject<AppPreferenceHelper>()
    // shared with the parent fragment
    override val viewModel by viewModelByClass(NewHuntViewModel::class, from = { parentFragment!! })
    override val currentLocationButton: FloatingActionButton? = null // don't use

    private val selectedAnimalsAdapter = AnimalAdapter()
    /**
     * Keeps the drawn arrow polylines so they can be removed before the next directions update
     * redraws them.
     */
    private val polylineArrows = mutableListOf<Polyline>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_new_hunt_step_four, container, false)
        mapView = root.findViewById<MapView>(R.id.mapView)
        // The MapView receives onCreate before getMapAsync, which later calls back onMapReady on
        // this fragment.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewListeners()
        initDataObservers()
    }

    private fun initViews() {
        recyclerAnimals.layoutManager =
            LinearLayoutManager(context)
        recyclerAnimals.adapter = selectedAnimalsAdapter
    }

    private fun initViewListeners() {
        btnContinue.setOnClickListener {
            if (isConnectedToInternet()) {
                viewModel.saveHunt()
            } else {
                // The dialog callback re-checks connectivity; if the device is still offline,
                // nothing is saved and the user must press Continue again.
                showOfflineDialog {
                    if (isConnectedToInternet()) viewModel.saveHunt()
                }
            }
        }
    }

    private fun initDataObservers() {
        observe(viewModel.huntName) {
            txtHuntName.text = it
        }

        observe(viewModel.allAnimals) { allAnimals ->
            val selectedAnimals = allAnimals.filter { animal -> animal.isSelected }
            // Only selected animals are listed; an empty list leaves the recycler empty.
            selectedAnimalsAdapter.submitList(selectedAnimals)
        }

        observe(viewModel.huntSaveEvents) { status ->
            if (status == Result.Status.SUCCESS) {
                if (viewModel.newHuntMode is NewHuntMode.New) {
                    showRatingDialogIfRequired()
                } else {
                    // In edit mode, huntId!! throws if it is null; the refreshed detail arrives
                    // through huntDetailSaved, which pops back.
                    viewModel.getHuntDetail(viewModel.huntId!!)
                }
            }
        }

        observe(viewModel.huntDetailSaved) {
            findNavController().popBackStack()
        }
    }

    private fun showRatingDialogIfRequired() {
        if (shouldShowRatingDialog()) {
            // Set before showing the dialog, so shouldShowRatingDialog is false for every later
            // save.
            appPreferenceHelper.wasRateDialogShownInHunt = true
            val dialog = RatingDialogFragment.newDialog()
            // Not cancelable, so the user leaves only through the listener callbacks popBack or
            // showDriveList.
            dialog.isCancelable = false
            dialog.setOnClickListener(this)
            dialog.show(childFragmentManager, RatingDialogFragment.TAG)
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * True only when neither flag is set; otherwise the fragment pops straight back.
     */
    private fun shouldShowRatingDialog() =
        !appPreferenceHelper.wasRateDialogShownInHunt
                && !appPreferenceHelper.dontWantToRateApp

    override fun onMapReady(googleMap: GoogleMap?) {
        super.onMapReady(googleMap)
        initMap(googleMap)

        // Each border emission redraws the polygon in the red colours and recentres the camera on
        // its points.
        observe(viewModel.huntBorderPoints) { borderLatLngList ->
            clearPermanentPolygones()
            createPermanentPolygon(
                borderLatLngList,
                R.color.redRequired,
                R.color.redLight
            )
            moveCameraToCenter(borderLatLngList)
        }

        observe(viewModel.huntersDirections) { directionList ->

            polylineArrows.forEach { it.remove() }

            directionList.forEach { direction ->
                val walkPoints = direction.points.map { it.toLatLng() }
                drawWalkArrows(walkPoints)
            }
        }
    }

    private fun initMap(googleMap: GoogleMap?) {
        // A null map or settings object skips this block. Gestures are disabled, so the camera
        // stays where moveCameraToCenter placed it.
        googleMap?.uiSettings?.apply {
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isScrollGesturesEnabled = false // user should not change the camera
            isScrollGesturesEnabledDuringRotateOrZoom = false
            isTiltGesturesEnabled = false
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = false
        }
    }

    private fun drawWalkArrows(walkPoints: List<LatLng>) {
        // One arrow is drawn per consecutive pair of points. For example, 4 points give 3 arrows,
        // and fewer than 2 points give none. Only non-null arrows are kept.
        for (i in 1 until walkPoints.size) {
            val pointA = walkPoints[i - 1]
            val pointB = walkPoints[i]

            createArrow(pointA, pointB, R.color.hunterWalkArrow)?.apply {
                polylineArrows.add(this)
            }
        }
    }

    /**
     * Returning false lets the map's default marker-click behaviour run.
     */
    override fun onMarkerClick(marker: Marker?): Boolean = false

    override fun onStart() {
        super.onStart()
        // The safe cast skips the title update when the parent is not a NewHuntFragment.
        viewModel.getHuntBasicsSavedState()
        (parentFragment as? NewHuntFragment)?.apply {
            setToolbarTitleForCreateOrEdit(viewModel.newHuntMode)
        }
    }

    override fun onStop() {
        map?.clear()
        super.onStop()
    }

    override fun popBack() {
        findNavController().popBackStack()
    }

    override fun showDriveList() {
        // Pops back to driveListFragment and keeps it on the stack, because inclusive is false.
        findNavController().popBackStack(R.id.driveListFragment, false)
    }

}
