/*
 * Shows one hunting association's detail screen, built entirely from the detail object passed as a
 * navigation argument: its name, the user's role and, for non-guests, the member and guest codes.
 * When the view is created it saves the association through the view model and writes the role,
 * access code and id to preferences. It then registers observers for deletion, the reservation
 * count and edit events, and starts the loads for reservations, individual hunting and hunts. The
 * options menu offers delete, update, logout and content reporting. Update finishes in the
 * edit-event observer, which opens the association edit flow.
 */
package com.norlarex.hunting_app.ui.associationdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.norlarex.hunting_app.utils.extensions.showSnackbarMessage
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.fragment_association_detail.*
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class AssociationDetailFragment : StatusFragment<AssociationDetailViewModel>() {

    /**
     * Every lazy field below reads this argument, so none of them may be touched before the
     * fragment's arguments are available.
     */
    private val args by navArgs<AssociationDetailFragmentArgs>()
    private val associationId by lazy { args.data.association.associationId }
    override val viewModel by viewModel<AssociationDetailViewModel>()
    private val prefsHelper by inject<AppPreferenceHelper>()
    /**
     * Any role value other than 0 is treated as MEMBER here; the preference save and the
     * reservation badge both rely on this field.
     */
    private val userRole by lazy { if (args.data.userRole == 0) UserRole.GUEST else UserRole.MEMBER }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_association_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the menu callbacks further down are never invoked.
        setHasOptionsMenu(true)

        val associationDetailApi = args.data

        // The observers are registered before the reservation, individual hunting and hunt loads
        // start, so their results land in views that have already been set up.
        initViews(associationDetailApi)
        insertOrUpdateAssociation(associationDetailApi)
        saveDataToPreferences(associationDetailApi)
        initDataObserver()
        initClickListeners()
        getNumberOfFutureReservations()
        fetchIndividualHuntingIfMember()
        fetchHunts()
    }

    private fun initViews(data: AssociationDetailApi) {
        txtAssociationDetailTitle.text = data.association.associationName

        val role = data.userRole
        setRoleName(role)
        // Only the value equal to UserRole.GUEST.id hides the code views and tints the role label;
        // every other role gets both codes filled in.
        if (role == UserRole.GUEST.id) handleMembershipDetail(role)
        else setCodesToViews(
            data.association.accessCodes.memberCode,
            data.association.accessCodes.guestCode
        )
    }

    private fun initDataObserver() {
        // Only a true value acts: loading is hidden, the snackbar is shown and the screen returns
        // to the association list, while false is ignored.
        observe(viewModel.deleteAssociation) {
            if (it) {
                hideLoading()
                showSnackbar()
                navigateSafe(R.id.action_associationDetail_to_association)
            }
        }
        // Only members see the badge. A null count leaves it untouched, 0 hides it, and a count of
        // 3 shows the text "3".
        observeNullable(viewModel.numberOfReservation) { noOfReservation ->
            if (userRole == UserRole.MEMBER) {
                noOfReservation?.let {
                    if (it == 0) {
                        txtAssociationDetailHuntingBadge.visibility = View.GONE
                    } else {
                        txtAssociationDetailHuntingBadge.visibility = View.VISIBLE
                        txtAssociationDetailHuntingBadge.text = it.toString()
                    }
                }
            }
        }
        // This event is expected after updateAssociation has called fetchAssociationApi, and it
        // opens step one of the edit flow for the same association id.
        observe(viewModel.editAssociationEvent) {
            val action =
                AssociationDetailFragmentDirections.actionAssociationDetailToAssociationStepOneFragment(
                    associationId
                )
            navigateSafe(action)
        }
    }

    private fun initClickListeners() {
        associationDetailHunting.setOnClickListener {
            navigateToIndividual(args.data)
        }
        associationDetailChase.setOnClickListener {
            val data = args.data
            // The role is chosen by comparing against UserRole.MEMBER.id, and it decides which
            // code the drive list receives: members pass memberCode, everyone else passes
            // guestCode.
            val role = if (data.userRole == UserRole.MEMBER.id)
                UserRole.MEMBER
            else
                UserRole.GUEST
            val action = AssociationDetailFragmentDirections
                .actionAssociationDetailToDriveListFragment(
                    if (role == UserRole.MEMBER) data.association.accessCodes.memberCode else data.association.accessCodes.guestCode,
                    role,
                    associationId
                )
            navigateSafe(action)
        }
    }

    private fun saveDataToPreferences(association: AssociationDetailApi) {
        // The code is picked with the lazy userRole (0 means guest), so the stored code always
        // matches the stored role id.
        val accessCode =
            if (userRole == UserRole.MEMBER) association.association.accessCodes.memberCode
            else association.association.accessCodes.guestCode
        prefsHelper.saveAssociationData(
            userRole.id,
            accessCode,
            associationId
        )
    }

    private fun navigateToIndividual(data: AssociationDetailApi) {
        val codes = data.association.accessCodes
        // This local shadows the class field but applies the same rule, where 0 means guest and
        // any other value means member.
        val userRole = if (data.userRole == 0) UserRole.GUEST else UserRole.MEMBER
        val code = if (userRole == UserRole.MEMBER) codes.memberCode else codes.guestCode
        val action =
            AssociationDetailFragmentDirections.actionAssociationDetailToIndividualHuntingFragment(
                associationId,
                code,
                userRole
            )
        navigateSafe(action)
    }

    private fun handleMembershipDetail(
        role: Int
    ) {
        hideHostViews()
        changeRoleBackground(role)
    }

    private fun showSnackbar() {
        val msg = getString(R.string.association_deleted)
        // The bottom navigation height is read from the activity and used as the offset, so the
        // snackbar appears above that bar rather than behind it.
        val bottomNavHeight =
            baseActivity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).height
        showSnackbarMessage(msg, bottomOffset = bottomNavHeight)
    }

    private fun setRoleName(role: Int) {
        txtAssociationDetailMembershipRole.text = getString(
            if (role == UserRole.MEMBER.id) R.string.association_member
            else R.string.association_host
        )
    }

    private fun changeRoleBackground(role: Int) {
        // Members get textColorPrimary and everyone else gets colorPrimary; the tint is applied to
        // the label's existing background drawable.
        val color = if (role == UserRole.MEMBER.id)
            R.color.textColorPrimary else R.color.colorPrimary

        (txtAssociationDetailMembershipRole.background).setTint(
            ContextCompat.getColor(requireContext(), color)
        )
    }

    private fun hideHostViews() {
        // INVISIBLE keeps the code rows' layout space, whereas the badge uses GONE and collapses.
        txtAssociationDetailCode.visibility = View.INVISIBLE
        associationDetailMemberCodeLinearLayout.visibility = View.INVISIBLE
        associationDetailHostCodeLl.visibility = View.INVISIBLE
        txtAssociationDetailHuntingBadge.visibility = View.GONE
    }

    private fun setCodesToViews(memberCode: String, guest: String) {
        txtAssociationDetailMemberCode.text = memberCode
        txtAssociationDetailHostCode.text = guest
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.association_detail_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The edit and delete group is shown only when the role equals UserRole.MEMBER.id.
        menu.setGroupVisible(
            R.id.association_manipulation,
            args.data.userRole == UserRole.MEMBER.id
        )
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_association_delete -> deleteAssociation()
            R.id.item_association_update -> updateAssociation()
            R.id.item_association_logout -> logout()
            R.id.item_content -> showInAppropriateContentFragment()
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun showInAppropriateContentFragment() {
        navigateSafe(R.id.inappropriateContent)
    }

    private fun insertOrUpdateAssociation(association: AssociationDetailApi) {
        viewModel.insertOrUpdateAssociation(association)
    }

    private fun deleteAssociation() {
        val association = args.data.association
        // Connectivity is checked before the dialog opens and again inside the confirm callback,
        // because the connection can drop while the dialog is open; the second check returns
        // silently without a dialog.
        if (!isConnectedToInternet()) {
            showOfflineDialog()
            return
        }

        showConfirmationDialog(
            getString(R.string.association_delete_title, association.associationName),
            getString(R.string.association_delete_msg),
            buttonTitle = getString(R.string.all_delete)
        ) {
            it.dismiss()
            if (!isConnectedToInternet()) return@showConfirmationDialog
            // Deletion is authorised with the member code; its outcome arrives through the
            // deleteAssociation observer.
            deleteAssociation(association.accessCodes.memberCode)
        }
    }

    private fun deleteAssociation(memberCode: String) {
        viewModel.deleteAssociation(associationId, memberCode)
    }

    private fun getNumberOfFutureReservations() {
        // The launch runs in the fragment's own coroutine scope, and the count it loads comes back
        // through numberOfReservation.
        launch {
            viewModel.getNumberOfReservations(associationId)
        }
    }

    private fun fetchHunts() {
        val accessCode = getAccessCode()
        // When offline the fetch is skipped without any message.
        if (isConnectedToInternet())
            viewModel.fetchAssociationHunts(accessCode, associationId)
    }

    private fun fetchIndividualHuntingIfMember() {
        val accessCode = getAccessCode()
        // The only condition checked here is connectivity, so the call runs for any role whenever
        // the device is online.
        if (isConnectedToInternet())
            viewModel.getIndividualHunting(accessCode, associationId)
    }

    private fun updateAssociation() {
        // The reset happens before the connectivity check, so saved unfinished data is cleared
        // even when the update is then abandoned offline.
        viewModel.resetUnfinishedAssociationSavedData()
        if (!isConnectedToInternet()) {
            showOfflineDialog()
            return
        }

        viewModel.fetchAssociationApi(
            associationId,
            args.data.association.accessCodes.memberCode
        )
    }

    private fun getAccessCode(): String {
        val association = args.data.association
        val memberCode = association.accessCodes.memberCode
        val guestCode = association.accessCodes.guestCode

        // An empty member code falls back to the guest code, so a member code of "" with a guest
        // code of "G1" returns "G1".
        return if (memberCode.isEmpty()) guestCode else memberCode
    }

    private fun logout() {
        // The local copy is removed first, then the screen pops back to the previous destination.
        viewModel.deleteLocalAssociation(associationId)
        findNavController().navigateUp()
    }

    companion object {
        fun newInstance() = AssociationDetailFragment()
    }
}
