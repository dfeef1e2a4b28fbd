/*
 * Shows a running hunt on a Google map and lets the user act on it. The fragment creates the
 * MapView, and only once the map is ready does it set up the menu, the observers of
 * OngoingHuntViewModel's LiveData and the click listeners. Observers redraw the border polygon,
 * direction arrows and markers, switch buttons and the record panel, and store menu titles that
 * onPrepareOptionsMenu applies later. User input from menu items, seen/shot dialogs, marker taps
 * and the record panel goes to the view model. Error events come back as dialogs whose retry
 * button repeats the failed call, and both Back and Up unsubscribe the hunt before returning to
 * the list.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.entity.HuntPoint
import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole as HuntUserRole
import com.norlarex.hunting_app.data.other.location.LocationLiveData
import com.norlarex.hunting_app.ui.base.MapFragment
import com.norlarex.hunting_app.ui.drive.dialogs.AnimalDialogFragment
import com.norlarex.hunting_app.ui.drive.dialogs.DetailLegendDialogFragment
import com.norlarex.hunting_app.ui.drive.dialogs.OnAnimalInteractionListener
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.ui.main.OnUpPressedListener
import com.norlarex.hunting_app.utils.extensions.changeDrawableBackground
import com.norlarex.hunting_app.utils.extensions.inMilliseconds
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.popBackStackSafe
import com.norlarex.hunting_app.utils.extensions.setOnOneClickListener
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showSnackbarMessage
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Map screen for one hunt, acting as its own animal-dialog listener and as the Up handler for
 * MainActivity.
 */
class OngoingHuntFragment : MapFragment<OngoingHuntViewModel>(),
    OnAnimalInteractionListener,
    OnUpPressedListener {

    /**
     * The cast fails at first use if the fragment is hosted by any activity other than
     * MainActivity.
     */
    private val navHostActivity by lazy { activity as MainActivity }

    override val viewModel: OngoingHuntViewModel by viewModel()

    private val prefsHelper: AppPreferenceHelper by inject()
    private val locationLiveData: LocationLiveData by inject()

    /**
     * Read from preferences once, on first access; later changes to the stored hunt id are not
     * seen by this fragment instance.
     */
    private val huntId: Long by lazy { prefsHelper.huntId }

    private var menu: Menu? = null

    private var startEndMenuItemText: String = ""
    private var changeRoleMenuItemText: String = ""

    private var editMenuItemVisibility: Boolean = false
    /**
     * Read again on every access, so a role change seen by prefsHelper takes effect in the next
     * call to changeUserRole; null falls back to HUNTER.
     */
    private val huntRole
        get() = prefsHelper.huntUserRole.value ?: HuntUserRole.HUNTER

    /**
     * Only the stored id equal to MEMBER's id gives MEMBER; any other value, including an unset
     * one, gives GUEST. It is computed once and then used for menu group visibility and the list
     * navigation arguments.
     */
    val userRole by lazy {
        if (prefsHelper.userRole == UserRole.MEMBER.id) UserRole.MEMBER else UserRole.GUEST
    }


    /**
     * Resolved from the current view on each access, so it throws if read while the fragment has
     * no view.
     */
    override val currentLocationButton: FloatingActionButton
        get() = view!!.findViewById(R.id.fabLocation)

    companion object {
        fun newInstance() = OngoingHuntFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and enabled from the start, so while
        // the fragment is active Back no longer pops normally but unsubscribes and navigates to
        // the drive list.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                unsubscribeNotifications()
            }
        })

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_ongoing_hunt, container, false)

        mapView = view.findViewById<MapView>(R.id.mapView)
        // The MapView must receive onCreate with the saved state before getMapAsync; the async
        // call later invokes onMapReady, where the rest of the screen is set up.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the push token is sent here; observers and listeners wait for the map in
        // onMapReady.
        sendFirebaseTokenOnly()
    }


    override fun onStart() {
        super.onStart()
        // Periodic requests are resynced only when a hunt status is already known; with a null
        // status nothing restarts until a later onStart.
        viewModel.huntStatus.value?.let {
            viewModel.syncPeriodicRequestingState(it)
        }

    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart so hunt state is not polled while the fragment is not visible.
        viewModel.stopPeriodicHuntStateUpdate()
    }

    private fun initViews() {
        setHasOptionsMenu(true)
        // At this point the menu may not have been created yet, in which case this does nothing
        // and onPrepareOptionsMenu applies the same visibility.
        setMenuGroupVisibility()
    }

    private fun initDataObservers() {

        initErrorEventObservers()

        observe(locationLiveData) { location ->
            Log.d("location", location.latitude.toString() + location.longitude.toString())
            // The latest location is stored in the view model so the record panel can centre the
            // camera on it.
            viewModel.myCurrentLocation = location
        }

        observe(viewModel.actionButtonsAvailability) {
            enableOrDisableButtons(it)
        }


        observe(viewModel.isHuntActive) { isActive ->
            view!!.findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).isEnabled = isActive
        }

        observe(viewModel.fetchHuntBorders(huntId)) { borderPoints ->
            clearPermanentPolygones()
            if (borderPoints.isEmpty()) return@observe
            moveCameraToCenter(borderPoints)
            createPermanentPolygon(
                borderPoints,
                R.color.redRequired,
                R.color.redLight
            )

        }


        observe(viewModel.fetchHuntDirections(huntId)) { directionPoints ->

            clearPermanentPolylines()
            if (directionPoints.isEmpty()) return@observe

            // Points are drawn per groupIndex from 0 up to the last point's groupIndex, so every
            // group is reached only when the list is ordered by groupIndex. Each group becomes its
            // own chain of arrows, so separate walks are not joined to each other.
            for (i in 0..maxNumberOfLines(directionPoints)) {
                getLinesFromPoints(
                    directionPoints.filter { point -> point.groupIndex == i }
                ).also {
                    drawPoints(it)
                }
            }
        }


        observe(viewModel.huntStatus) { huntState ->
            navHostActivity.setHuntState(huntState)
        }

        observe(viewModel.huntMarkers) { markers ->
            clearMapExceptPermanentObjects()
            addMarkers(markers)
        }

        observe(viewModel.userRoleMenuItemText) {
            // The title is only stored here; it reaches the menu the next time
            // onPrepareOptionsMenu runs, and the same applies to the start/end title and edit
            // visibility below.
            changeRoleMenuItemText = it
        }

        observe(viewModel.statusAreaText) {
            setPanelState(it)
        }

        observe(viewModel.beginEndHuntMenuItemText) {
            startEndMenuItemText = getString(it)
        }

        observe(viewModel.editMenuItemVisibility) {
            editMenuItemVisibility = it
        }

        observe(viewModel.huntDeletedEvent) {
            showDeletedHuntSnackbar()
            // Pops back to the drive list and keeps it on the stack (inclusive is false).
            findNavController().popBackStack(R.id.driveListFragment, false)
        }

        observe(viewModel.recordAnimalActivated) {
            // When recording is active the crosshair and the save panel are shown, and the camera
            // is moved to the user's location at zoom 15 if the view model can convert one. When
            // inactive, both are hidden.
            view!!.findViewById<ImageButton>(R.id.mapTarget).visibility = if (it) View.VISIBLE else View.GONE

            view!!.findViewById<ConstraintLayout>(R.id.recordActionLayout).visibility = if (!it) View.GONE else View.VISIBLE

            if (it) {
                viewModel.convertLocation()?.let {
                    moveCameraToPosition(it, 15f)
                }
            }


            // Active state shows a red button with a close icon; inactive shows a white button
            // with the record icon.
            val color = if (!it) android.R.color.white else R.color.redRequired
            val drawable = if (!it) R.drawable.ic_animal_record else R.drawable.ic_close_bold


            view!!.findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).background.changeDrawableBackground(color, requireContext())
            view!!.findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).setImageResource(drawable)

        }

        observe(viewModel.huntedAnimalDetail) {
            // An animal the user shot opens in the create/edit screen with its id; an animal shot
            // by someone else opens the read-only detail screen.
            if(it.myShot) {

                OngoingHuntFragmentDirections.actionOngoingFragmentToCreateEditHuntedAnimalFragment()
                    .setHuntedAnimalId(it.shotAnimalId)

            } else {
                OngoingHuntFragmentDirections.actionOngoingFragmentToHuntedAnimalDetail(it.shotAnimalId)
            }.also {
                navigateSafe(it)
            }
        }

    }

    private fun initErrorEventObservers() {

        // Each error event maps to one dialog; most offer a retry that repeats the same view model
        // call that failed.
        observe(viewModel.userRoleErrorDialogEvent) {
            changeRoleErrorDialog()
        }

        observe(viewModel.startHuntErrorEvent) {
            cannotStartOrEndHuntErrorDialog(R.string.error_huntDetail_could_not_start)
        }

        observe(viewModel.endHuntErrorEvent) {
            cannotStartOrEndHuntErrorDialog(R.string.error_huntDetail_could_not_end)
        }

        observe(viewModel.anotherHuntActiveErrorEvent) {
            oneHuntInTheSameTimeErrorDialog()
        }

        observe(viewModel.actionErrorEvent){
            showActionErrorDialog()
        }

        observe(viewModel.huntDeleteErrorEvent){
            showDeleteHuntErrorDialog()
        }

        observe(viewModel.huntDeletedByOtherUserEvent){
            showHuntDeletedFromDifferentUserDialog()
        }
    }

    private fun initClickListeners() {

        view!!.findViewById<TextView>(R.id.txtShoot).setOnOneClickListener {
            showSeenShootDialog(HuntActionId.SHOT)
        }

        view!!.findViewById<TextView>(R.id.txtSeen).setOnOneClickListener {
            showSeenShootDialog(HuntActionId.SEEN)
        }

        // A plain click listener is used here, unlike the one-click listeners on the other
        // buttons, so the panel can be toggled repeatedly.
        view!!.findViewById<FloatingActionButton>(R.id.fabRecordHuntAnimal).setOnClickListener {
            toggleRecordAnimalPanel()
        }

        view!!.findViewById<Button>(R.id.btnSave).setOnOneClickListener {
            // The map centre must be saved before the panel is toggled off and before navigating,
            // because the crosshair at the centre marks the animal's position.
            saveAnimalLocationFromMap()
            toggleRecordAnimalPanel()

            navigateSafe(R.id.createEditHuntedAnimalFragment)
        }

    }

    private fun saveAnimalLocationFromMap(){
        viewModel.setRecordAnimalPosition(getCenterOfMap())
    }

    private fun toggleRecordAnimalPanel(){
        // A null value stays null, so the toggle has no effect until the LiveData holds a value.
        viewModel.recordAnimalActivated.value = viewModel.recordAnimalActivated.value?.not()
    }


    private fun addMarkers(markers: List<HuntMarker>) {
        // The view model's marker list is replaced by a new empty list, then filled only with
        // markers the map actually created; a null from addMarkerOnMap skips that entry.
        viewModel.allMarkers = ArrayList()

        markers.forEach{
            val marker = addMarkerOnMap(it.position, it.markerResId, it, false, it.zIndex)

            // Alpha is set only when alphaPercent is present, and zIndex is applied again in that
            // same case.
            it.alphaPercent?.let { markerAlpha ->
                marker?.alpha = markerAlpha.toFloat()
                marker?.zIndex = it.zIndex
            }

            viewModel.allMarkers.add(marker ?: return@forEach)
        }


    }

    override fun onAnimalItemClick(id: Animal.Id, action: HuntActionId) {
        viewModel.sendAction(action, id)
    }


    private fun setPanelState(data: TimeBoundedText) {
        viewCoroutineScope.launch {
            // A null text hides the panel; otherwise the text and optional colour are shown, and
            // the panel stays until a timed hide or the next null text.
            if (data.text == null) {
                view!!.findViewById<TextView>(R.id.huntStateInfo).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.huntStateInfo).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.huntStateInfo).text = data.text
                data.colorRes?.let {
                    view!!.findViewById<TextView>(R.id.huntStateInfo)
                        .setTextColor(ContextCompat.getColor(requireContext(), it))
                }
                // Hide the info panel again after the given time
                data.timeInSec?.let {
                    // The timeInSec value is converted with inMilliseconds before delaying. The
                    // panel is then hidden, even if a newer text has been shown meanwhile.
                    delay(it.inMilliseconds())
                    view!!.findViewById<TextView>(R.id.huntStateInfo).visibility = View.GONE
                }
            }
        }
    }

    private fun maxNumberOfLines(list: List<HuntPoint>): Int {
        // Returns the groupIndex of the last point, not the largest one; the caller guarantees the
        // list is non-empty.
        return list[list.lastIndex].groupIndex
    }

    private fun getLinesFromPoints(sublist: List<HuntPoint>): List<Pair<LatLng, LatLng>> {
        val result = mutableListOf<Pair<LatLng, LatLng>>()
        // Consecutive points become segments: points A, B and C give (A,B) and (B,C). One point
        // gives no segment, and for an empty list lastIndex is -1, so the range is empty.
        for (i in 0 until sublist.lastIndex) {
            result.add(
                Pair(
                    LatLng(sublist[i].lat.toDouble(), sublist[i].lng.toDouble()),
                    LatLng(sublist[i + 1].lat.toDouble(), sublist[i + 1].lng.toDouble())
                )
            )
        }

        return result
    }

    private fun drawPoints(list: List<Pair<LatLng, LatLng>>) {
        list.forEach {
            createPermanentArrow(
                startPos = it.first,
                endPos = it.second,
                color = R.color.hunterWalkArrow
            )
        }
    }


    private fun enableOrDisableButtons(enable: Boolean) {

        val btnShoot = view!!.findViewById<TextView>(R.id.txtShoot)
        btnShoot.isEnabled = enable
        val btnSaw = view!!.findViewById<TextView>(R.id.txtSeen)
        btnSaw.also {
            it.isEnabled = enable
            // Disabled buttons are dimmed to half opacity as well as made unclickable.
            it.alpha = if (enable) 1.0f else 0.5f
        }
        btnShoot.also { it.alpha = if (enable) 1.0f else 0.5f }


    }


    override fun onMarkerClick(marker: Marker?): Boolean {
        // Only markers tagged with a HuntMarker are handled; other markers fall through to the
        // map's default click behaviour.
        val mMarker = marker?.tag as? HuntMarker
        mMarker?.let {

            // A HuntMarker without an id still consumes the click but fetches no detail.
            it.id?.let {
                viewModel.fetchHuntedAnimalDetail(it)
            }

            // Returning true consumes the click, so the map does not run its default marker
            // behaviour.
            return true
        }
        return false
    }

    //region Options menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Each known item triggers its own action, and the result is then taken from the
        // superclass for every item.
        when (item.itemId) {
            R.id.item_change_role -> changeUserRole()
            R.id.item_start_or_end -> setStartOrEndHunting()
            R.id.item_edit -> editHunt()
            R.id.item_delete -> deleteHuntConfirmDialog()
            R.id.item_legend -> showLegendDialog()
            R.id.item_help -> showHelpFragment()
            else -> super.onOptionsItemSelected(item)
        }

        return super.onOptionsItemSelected(item)
    }
    //endregion

    override fun onUpPressed() {
        // Up follows the same path as Back: unsubscribe later, then go to the drive list.
        unsubscribeNotifications()
    }

    private fun changeUserRole() {
        // Switches between the two roles: HUNTER becomes SHOOTER, and any other role becomes
        // HUNTER.
        val newRole = if (huntRole == HuntUserRole.HUNTER) HuntUserRole.SHOOTER else HuntUserRole.HUNTER
        viewModel.changeUserRole(newRole)
    }

    private fun setStartOrEndHunting() {
        viewModel.startOrEndHunt()
    }

    private fun sendFirebaseTokenOnly(){
        // Without a connection the token is not sent, and this fragment does not try again.
        if (isConnectedToInternet()){
            viewModel.sendFirebaseToken()
        }
    }

    private fun unsubscribeNotifications(){
        // The view model is told to unsubscribe, and the fragment then leaves for the drive list
        // without waiting for any result.
        viewModel.unsubscribeHuntLater()
        navigateToList()
    }

    private fun navigateToList() {
        // The list screen receives the access code, the resolved member/guest role and the
        // association id stored in preferences.
        val action = OngoingHuntFragmentDirections.actionOngoingFragmentToDriveListFragment(
            prefsHelper.accessCode,
            userRole,
            prefsHelper.associationId
        )

        navigateSafe(action)
    }

    private fun editHunt() {
        val action = OngoingHuntFragmentDirections.actionOngoingFragmentToNewHuntFragment(
            prefsHelper.huntId,
            prefsHelper.accessCode,
            NewHuntMode.Edit,
            prefsHelper.associationId.toInt()
        )

        navigateSafe(action)
    }

    private fun showSeenShootDialog(type: HuntActionId) {

        // The fragment registers itself as the dialog's listener, so a chosen animal comes back
        // through onAnimalItemClick as a view model action.
        AnimalDialogFragment.newDialog(huntId, type)
            .apply { this.setOnClickListener(this@OngoingHuntFragment) }
            .show(
                requireFragmentManager(),
                AnimalDialogFragment.TAG
            )
    }

    private fun oneHuntInTheSameTimeErrorDialog() {
        showInfoDialog(
            title = R.string.huntDetail_hunt_cannot_start,
            message = R.string.huntDetail_hunt_the_same_running
        ) {
            it.dismiss()
        }
    }

    private fun cannotStartOrEndHuntErrorDialog(@StringRes dialogTitleResId: Int) {
        return showConfirmationDialog(
            title = getString(dialogTitleResId),
            message = getString(R.string.error_huntDetail_change_role_desc),
            buttonTitle = getString(R.string.all_tryAgain)
        ) {
            it.dismiss()
            // Retry runs the same toggle again, so it starts or ends the hunt depending on the
            // current state in the view model.
            setStartOrEndHunting()
        }
    }

    private fun changeRoleErrorDialog() {
        return showConfirmationDialog(
            title = getString(R.string.error_huntDetail_change_role_title),
            message = getString(R.string.error_huntDetail_change_role_desc),
            buttonTitle = getString(R.string.all_tryAgain)
        ) {
            it.dismiss()
            // Retry runs the role toggle again, based on the role read at the moment of the retry.
            changeUserRole()
        }
    }

    private fun showActionErrorDialog(){
        return showConfirmationDialog(
            title = getString(R.string.huntDetail_actionErrorDialogTitle),
            message = getString(R.string.huntDetail_actionErrorDialogMessage),
            buttonTitle = getString(R.string.all_tryAgain)
        ) {
            it.dismiss()
            // Retry asks the view model to resend whatever action it last recorded.
            viewModel.trySendLastActionAgain()
        }
    }

    private fun deleteHuntConfirmDialog(){
        return showConfirmationDialog(
            title = getString(R.string.huntDetail_delete, ""),
            message = getString(R.string.huntDetail_delete_not_revert),
            buttonTitle = getString(R.string.all_delete)
        ) {
            it.dismiss()
            // Deleting happens only after confirmation; the result arrives as huntDeletedEvent or
            // huntDeleteErrorEvent.
            viewModel.deleteHunt()
        }
    }

    private fun showHuntDeletedFromDifferentUserDialog(){
        this.showInfoDialog(
            title = R.string.huntDetail_hunt_deleted,
            message = R.string.huntDetail_hunt_go_back,
            isCancelable = false
        ) {
            it.dismiss()
            popBackStackSafe(R.id.driveListFragment, false)
        }
    }

    private fun showDeleteHuntErrorDialog(){
        return showConfirmationDialog(
            title = getString(R.string.huntDetail_huntDeleteErrorDialogTitle),
            message = getString(R.string.huntDetail_huntDeleteErrorDialogMsg),
            buttonTitle = getString(R.string.all_tryAgain)
        ) {
            it.dismiss()
            viewModel.deleteHunt()
        }
    }

    private fun showDeletedHuntSnackbar() {
        this.showSnackbarMessage(
            getString(R.string.huntDetail_hunt_deleted),
            bottomOffset = baseActivity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).height
        )
    }

    private fun showHelpFragment() {
        OngoingHuntFragmentDirections.actionOngoingFragmentToHintFragment(HintType.ONGOING_HUNT.name)
            .setShowButtons(false)
            .also { navigateSafe(it) }

    }

    private fun showLegendDialog() {
        DetailLegendDialogFragment.newDialog()
            .show(requireFragmentManager(), DetailLegendDialogFragment.TAG)
    }


    override fun handleLoadingState(isLoading: Boolean) {
        navHostActivity.toggleLoaderIndicator(isLoading)
    }


    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)

        // All view setup waits for the map, because observers draw on it. These calls run each
        // time the map becomes ready.
        initViews()
        initDataObservers()
        initClickListeners()
        showMyLocationIfHasPermission()
        cameraZoomListener(map)
        // Marker sizes are first set for the starting zoom, then updated on every camera move.
        map?.let {
            updateMarkersSizeIfNecessary(it)
        }
        map?.uiSettings?.isCompassEnabled = false
    }

    private fun cameraZoomListener(map: GoogleMap?) {
        // The listener fires on every camera move, including during gestures, and passes the
        // converted zoom level to the view model.
        map?.setOnCameraMoveListener {
            updateMarkersSizeIfNecessary(map)
        }
    }

    private fun updateMarkersSizeIfNecessary(map: GoogleMap) {
        val zoomLevel = getZoomLevel(map.cameraPosition.zoom)
        viewModel.updateMarkersSizeIfNecessary(zoomLevel)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.ongoing_hunt_menu, menu)
        this.menu = menu
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Member-only items are hidden for guests. Titles and edit visibility come from fields
        // that the observers filled earlier.
        menu.setGroupVisible(R.id.hunt_member_options, userRole == UserRole.MEMBER)
        setUserRoleInMenu(menu)
        setStartOrEndInMenu(menu)
        setEditMenuItemVisibility(menu)
    }

    private fun setEditMenuItemVisibility(menu: Menu) {
        val actionMenuItem = menu.findItem(R.id.item_edit)

        // findItem returns null if the inflated menu lacks the item, which would throw here; the
        // two setters below depend on it in the same way.
        actionMenuItem.isVisible = editMenuItemVisibility

    }

    private fun setUserRoleInMenu(menu: Menu) {
        val actionMenuItem = menu.findItem(R.id.item_change_role)

        actionMenuItem.title = changeRoleMenuItemText

    }

    private fun setStartOrEndInMenu(menu: Menu) {
        val actionMenuItem = menu.findItem(R.id.item_start_or_end)

        actionMenuItem.title = startEndMenuItemText

    }

    private fun setMenuGroupVisibility() {
        // A null menu means it has not been inflated yet, so this is skipped.
        this.menu?.let {
            it.setGroupVisible(R.id.hunt_member_options, userRole == UserRole.MEMBER)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When the view is destroyed, the view model is given a new, empty MediatorLiveData for
        // the hunt state.
        viewModel.setHuntState(MediatorLiveData())
    }


}
