/*
 * Final step (5 of 5) of creating or editing an association. It shows the collected name, codes,
 * country and admin e-mails, and draws the hunting-ground polygon on a locked satellite map.
 * Pressing Finish starts a save chain driven by observers: a name check leads to saveAssociation,
 * whose result stores the association and calls saveAdminEmails. That reply calls
 * saveGroundPoints, whose reply inserts the points and then navigates to the association detail.
 * The embedded MapView gets its lifecycle calls forwarded from this fragment's overrides.
 */
package com.norlarex.hunting_app.ui.associationCreation.recapitulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.DataEmail
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.ui.associationCreation.AssociationCreationStepFragment
import com.norlarex.hunting_app.utils.extensions.getBounds
import com.norlarex.hunting_app.utils.extensions.getDisplayMetrics
import com.norlarex.hunting_app.utils.extensions.getOptimalMapPadding
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.PolygonOptions

import org.koin.android.viewmodel.ext.android.viewModel

class RecapitulationStepFragment : AssociationCreationStepFragment<RecapitulationStepViewModel>(), OnMapReadyCallback {
    private var map: GoogleMap? = null
    var mapView: MapView? = null
    override val viewModel: RecapitulationStepViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root=inflater.inflate(R.layout.fragment_association_recapitulation, container, false)
        // The MapView needs onCreate with the saved state before getMapAsync; onMapReady is called
        // later, once the map is ready.
        mapView = root?.findViewById(R.id.mapView) as MapView
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initButtonListener()
        initDataObserver()
    }

    /**
     * Each observer below handles one stage of the save chain started by Finish, so the stages
     * follow each other: name check, association, admin e-mails, ground points.
     */
    private fun initDataObserver(){
        observe(viewModel.selectedCountry){ country->
            requireView().findViewById<TextView>(R.id.recap_state_txt).text=country.name
        }
        observe(viewModel.associationNameAvailability){ nameAvailability ->
            hideLoading()
            // A free name continues the chain with saveAssociation; a taken name ends it at the
            // duplicate-name dialog.
            if(nameAvailability.nameAvailability) {
                viewModel.saveAssociation()
            }else{
                showDuplicatedAssocNameDialog()
            }
        }
        observe(viewModel.association){ assocDetail ->
            requireNotNull(assocDetail)
            hideLoading()
            // associationData is stored here because the final stage passes it as the argument
            // when navigating to the association detail.
            viewModel.associationData = assocDetail
            viewModel.insertAssociation(assocDetail)
            viewModel.associationId = assocDetail.association.associationId
            // The admin e-mails are sent only after the association result arrives, and their
            // reply in turn triggers saveGroundPoints.
            viewModel.saveAdminEmails(DataEmail(viewModel.emails))
        }
        observe(viewModel.replaceEmail){
            hideLoading()
            viewModel.saveGroundPoints()
        }
        observe(viewModel.replaceHuntingGroundPoints){ listPoints ->
            hideLoading()
            // When the local insert of the returned points emits, the success dialog is shown, the
            // detail screen is opened and the saved step data is reset.
            observe(viewModel.insertGroundPoints(listPoints)){
                handleEditMode()
                // navigate to association's detail
                val action = RecapitulationStepFragmentDirections
                    .actionAssociationRecapitulationFragmentToAssociationDetail(viewModel.associationData)
                navigateSafe(action)

                //reset some saved data
                viewModel.resetUnfinishedSavedData()
            }

        }

    }

    private fun initViews(){
        setStepNumber(requireView().findViewById<TextView>(R.id.association_step_number), "5", "5")
        setDataToViews()
    }

    private fun setDataToViews(){
        val association=viewModel.newAssociation
        // An associationId of -1 marks a new association; any other id means an existing one is
        // being edited, which later selects the dialog in handleEditMode.
        viewModel.isEditMode=viewModel.associationId!=-1L
        // The country name is not written here; it arrives through the selectedCountry observer.
        viewModel.countryCodeToName(association.state)

        requireView().findViewById<TextView>(R.id.recap_name_txt).text=association.name
        requireView().findViewById<TextView>(R.id.recap_code_member_txt).text=association.memberCode
        requireView().findViewById<TextView>(R.id.recap_code_host_txt).text=association.guestCode

        setAdminsEmailAdapter(viewModel.emails)
    }

    private fun drawHuntingGroundPolygon(){
        // Nothing is drawn and the camera is not moved while huntingGroundPoints is null.
        viewModel.huntingGroundPoints?.let {
            val rectOptions= PolygonOptions()
                .addAll(it)
                .strokeWidth(5f)
                .strokeColor(ContextCompat.getColor(requireContext(),R.color.redRequired))
                .fillColor(ContextCompat.getColor(requireContext(),R.color.redLight))

            map?.addPolygon(rectOptions)
            val bounds = it.getBounds()
            //while the map view isn't measured yet, fall back to the display width
            //and the layout's map height
            val width = mapView?.width?.takeIf { w -> w > 0 } ?: getDisplayMetrics().first
            val height = mapView?.height?.takeIf { h -> h > 0 }
                ?: resources.getDimensionPixelSize(R.dimen.association_recapitulation_map_height)
            val padding = getOptimalMapPadding()
            // Passing an explicit width and height lets newLatLngBounds fit the camera to the
            // polygon's bounds even before the map view has been laid out.
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,width,height,padding))
        }
    }

    private fun showCreationSuccessDialog(){
        showInfoDialog(R.string.association_created,R.string.association_created_success)
    }

    private fun showEditSuccessDialog(){
        showInfoDialog(R.string.association_updated, null)
    }

    /**
     * Called from the ground-point observer once the whole save chain has finished.
     */
    internal fun handleEditMode(){
        if(viewModel.isEditMode) showEditSuccessDialog()
        else showCreationSuccessDialog()
    }

    private fun setAdminsEmailAdapter(emails:List<EmailItem>){
        requireView().findViewById<RecyclerView>(R.id.recap_admins).layoutManager=
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recap_admins).adapter=
            AdminEmailsAdapter(emails)
    }

    private fun initButtonListener(){
        requireView().findViewById<Button>(R.id.btnFinish).setOnClickListener {
            // Nothing is sent while offline; the offline dialog is shown instead.
            if(isDeviceOnline()) {
                viewModel.fetchNameAvailability(viewModel.newAssociation.name)
            } else {
                showOfflineDialog()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        // drawHuntingGroundPolygon reads map, so map must be assigned before that call.
        map?.mapType= GoogleMap.MAP_TYPE_SATELLITE
        drawHuntingGroundPolygon()
        // With every gesture and button turned off, the map acts as a fixed preview of the drawn
        // polygon.
        googleMap?.uiSettings?.apply {
            isMyLocationButtonEnabled=false
            isRotateGesturesEnabled =false
            isScrollGesturesEnabled=false
            isScrollGesturesEnabledDuringRotateOrZoom=false
            isTiltGesturesEnabled=false
            isZoomControlsEnabled=false
            isZoomGesturesEnabled=false
        }
    }

    companion object{
        fun newInstance() = RecapitulationStepFragment()
    }
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * onCreateView creates a new MapView each time the view is built, so the old one is destroyed
     * along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }
}
