/*
 * Hosts the individual hunting screen as a tabbed pager whose pages are built from the association
 * id, user role and access code in the navigation arguments. The view model comes from Koin's
 * sharedViewModel, so it is scoped to the activity and other fragments of that activity can reach
 * the same instance. The pager is set up first, and then the hunting data is requested into that
 * view model, but only while online. Guests see no tab bar and get a different page count from
 * members.
 */
package com.norlarex.hunting_app.ui.individual.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.ui.individual.reservation.ReservationOverviewViewModel
import com.norlarex.hunting_app.ui.status.StatusFragment

import kotlinx.android.synthetic.main.fragment_individual_hunting.*
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ext.android.sharedViewModel

class IndividualHuntingFragment : StatusFragment<ReservationOverviewViewModel>() {

    companion object {
        /**
         * Zero-based pager index, so the map is the third page.
         */
        private const val TAB_MAP = 2

        fun newInstance() = IndividualHuntingFragment()
    }

    override val viewModel by sharedViewModel<ReservationOverviewViewModel>()

    private var pagerAdapter: IndividualPagerAdapter? = null
    private val navArgs: IndividualHuntingFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_individual_hunting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val associationId = navArgs.associationId
        val userRole = navArgs.userRole
        val accessCode = navArgs.accessCode

        this.initViewPager(associationId, userRole, accessCode)
        this.getIndividualHuntingData(accessCode, associationId)
    }

    private fun initViewPager(associationId: Long, userRole: UserRole, accessCode: String) {
        this.hideTabIfRequired(userRole)
        // The limit is set to the role's page count, so neighbouring pages are kept alive rather
        // than recreated on each swipe.
        viewPager.offscreenPageLimit = getNumberOfShowingFragments(userRole)
        pagerAdapter = IndividualPagerAdapter(associationId, userRole, accessCode, requireContext(), childFragmentManager)
        viewPager.adapter = pagerAdapter
    }

    private fun getNumberOfShowingFragments(userRole: UserRole) =
        if (userRole == UserRole.MEMBER) IndividualPagerAdapter.MEMBER_COUNT else IndividualPagerAdapter.GUEST_COUNT

    private fun hideTabIfRequired(userRole: UserRole) {
        if (userRole == UserRole.GUEST) {
            tabLayout.visibility = View.GONE
        }
    }

    private fun getIndividualHuntingData(accessCode: String, associationId: Long) {
        if (isConnectedToInternet()) {
            // When offline, nothing is requested at all.
            launch {
                viewModel.getIndividualHunting(accessCode, associationId)
            }
        }
    }

    fun navigateToMapTab() {
        viewPager.currentItem = TAB_MAP
    }
}
