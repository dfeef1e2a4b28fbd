/*
 * Shows one spot's name and its future and past reservations, and lets members rename or delete
 * the spot. The arguments bundle supplies the spot id, access code, association id and role, each
 * read lazily. onViewCreated first sets up the role-dependent UI, the pager, the click listener
 * and the LiveData observers, and only then starts the loads. Deletion runs through an offline
 * check and a confirmation dialog before reaching viewModel.deleteSpot. The spotDeleted observer
 * then either navigates up or shows an error dialog.
 */
package com.norlarex.hunting_app.ui.individual.spot.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.ui.main.others.RatingDialogFragment
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog

import kotlinx.android.synthetic.main.fragment_spot_detail.*
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class SpotDetailFragment : StatusFragment<SpotDetailViewModel>() {

    override val viewModel: SpotDetailViewModel by viewModel()

    private val appPreferenceHelper: AppPreferenceHelper by inject()

    private val associationId: Long by lazy { arguments?.getLong(ARG_ASSOCIATION_ID) ?: 0 }

    private val spotId by lazy { arguments?.getLong(ARG_SPOT_ID) ?: 0L }

    private val accessCode by lazy { arguments?.getString(ARG_ACCESS_CODE) ?: "" }

    /**
     * A bundle without the role key yields 0 and so GUEST. When arguments is null, the comparison
     * is null == 0, which is false, so the role is MEMBER.
     */
    private val userRole by lazy {
        if (arguments?.getInt(ARG_USER_ROLE) == 0) UserRole.GUEST else UserRole.MEMBER
    }

    private lateinit var pagerAdapter: ReservationViewPagerAdapter


    companion object {
        const val ARG_SPOT_ID = "spotId"
        const val ARG_ACCESS_CODE = "accessCode"
        const val ARG_USER_ROLE = "userRoleId"
        const val ARG_ASSOCIATION_ID = "associationId"

        /**
         * FUTURE and PAST also serve as the pager positions in ReservationViewPagerAdapter, so
         * they must stay 0 and 1 to fit within its COUNT.
         */
        const val FUTURE = 0
        const val PAST = 1

        fun newInstance() = SpotDetailFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_spot_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleUserRole()
        initViewPager()
        initClickListener()
        initDataObserver()
        getSpotReservations()
        getSpotData()
        showRatingdialogWhenRequired()
    }

    private fun initViewPager() {
        pagerAdapter = ReservationViewPagerAdapter(
            spotId,
            accessCode,
            requireContext(),
            childFragmentManager
        )

        // An offscreenPageLimit of COUNT (2) keeps both reservation pages alive once they are
        // created, so switching between them does not rebuild them.
        viewPager.offscreenPageLimit = ReservationViewPagerAdapter.COUNT
        viewPager.adapter = pagerAdapter
    }

    private fun handleUserRole() {
        if (userRole == UserRole.GUEST) {
            btnSpotReservation.visibility = View.GONE
        } else {
            // Only members get the options menu with rename and delete. Guests instead lose the
            // reservation button.
            setHasOptionsMenu(true)
        }
    }

    private fun initDataObserver() {
        observe(viewModel.spotDeleted) { deleted ->
            hideLoading()
            if (deleted) {
                findNavController().navigateUp()
            } else {
                spotNotDeleted()
            }
        }

        observe(viewModel.spot) {
            spotName.text = it.name
        }
    }

    private fun initClickListener() =
        btnSpotReservation.setOnClickListener {
            val bundle = bundleOf(
                "argAccessCode" to accessCode,
                "argSpotId" to spotId
            )
            navigateSafe(R.id.spotReservationFragment, bundle)
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
        inflater.inflate(R.menu.spot_detail_menu, menu)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_update -> updateSpot()
            R.id.item_delete -> showSpotDeleteDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        // True is returned only for the two handled items. Any other item is passed to super.
        return true
    }

    private fun deleteSpot() = viewModel.deleteSpot(accessCode, spotId)

    private fun updateSpot() =
        navigateSafe(
            R.id.spotNewNameFragment,
            bundleOf(
                ARG_SPOT_ID to spotId,
                ARG_ACCESS_CODE to accessCode,
                ARG_ASSOCIATION_ID to associationId
            )
        )

    private fun showRatingdialogWhenRequired() =
            if (appPreferenceHelper.shouldShowRateDialogShownInSpotReservation) {
                appPreferenceHelper.shouldShowRateDialogShownInSpotReservation = false
                RatingDialogFragment.newDialog().apply {
                    isCancelable = false
                }.show(childFragmentManager, RatingDialogFragment.TAG)
            } else Unit

    /**
     * The spot is fetched in a coroutine whatever the connectivity. The reservations request below
     * is made only when online, so offline nothing is requested for them.
     */
    private fun getSpotData() = launch { viewModel.getSpot(spotId) }

    private fun getSpotReservations() = if (isConnectedToInternet()) {
        viewModel.getSpotReservationsAPI(accessCode, spotId)
    } else Unit

    private fun showSpotDeleteDialog() {
        if (!isConnectedToInternet()) {
            showOfflineDialog()
            return
        }
        // The title embeds whatever spotName shows at this moment, which depends on whether the
        // spot observer has already fired.
        val title = getString(R.string.delete_spot, spotName.text)
        val message = getString(R.string.individual_member_spot_delete_confirm)
        val deleteText = getString(R.string.all_delete)

        // The dialog is dismissed before the delete call. The outcome arrives through the
        // spotDeleted observer, which also calls hideLoading.
        showConfirmationDialog(title, message, deleteText) {
            it.dismiss()
            deleteSpot()
        }
    }

    private fun spotNotDeleted() = showInfoDialog(
        R.string.all_error,
        R.string.dialog_cannot_delete_spot_desc
    )
}
