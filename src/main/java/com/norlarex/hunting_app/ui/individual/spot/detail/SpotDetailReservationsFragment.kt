/*
 * Shows the reservations of one spot in a list, limited to either future or past ones, or a
 * message when there are none. newInstance stores the type, spot id and access code as arguments,
 * and lazy properties read them on first use. onViewCreated sets up the RecyclerView first, then
 * starts observing the view model's live reservation list for the spot. Each emission is filtered
 * by type and then shows either the list or the empty message. Tapping a row navigates to the
 * reservation screen for that reservation.
 */
package com.norlarex.hunting_app.ui.individual.spot.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.ui.individual.reservation.OnReservationInteractionListener
import com.norlarex.hunting_app.ui.individual.reservation.ReservationAdapter
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import kotlinx.android.synthetic.main.fragment_spot_detail_reservations.view.*
import org.koin.android.viewmodel.ext.android.viewModel

class SpotDetailReservationsFragment : StatusFragment<SpotDetailReservationsViewModel>() {

    /**
     * Null when the argument is absent; it is passed on unchanged when navigating.
     */
    internal val accessCode by lazy { arguments?.getString(ARG_ACCESS_CODE) }
    /**
     * Falls back to 0 when there is no arguments bundle, and then requests that spot id from the
     * view model.
     */
    internal val spotId by lazy { arguments?.getLong(ARG_SPOT_ID) ?: 0L }
    // Type 0 selects future reservations, anything else past ones
    private val reservationType by lazy {
        // A missing arguments bundle makes the comparison false, so the fragment then shows past
        // reservations.
        if (arguments?.getInt(ARG_TYPE) == SpotDetailFragment.FUTURE) Reservation.FUTURE else Reservation.PAST
    }

    override val viewModel by viewModel<SpotDetailReservationsViewModel>()

    /**
     * Built on first use in initRecyclerView; requireContext means it must not be touched before
     * the fragment is attached.
     */
    private val reservationAdapter by lazy {
        ReservationAdapter(requireContext(), object : OnReservationInteractionListener {
            override fun onReservationClick(reservation: ReservationOverview) {
                // The bundle carries the clicked reservation's id plus this fragment's own access
                // code and spot id.
                navigateSafe(
                    R.id.spotReservationFragment,
                    bundleOf(
                        "argReservationId" to reservation.id,
                        "argAccessCode" to accessCode,
                        "argSpotId" to spotId
                    )
                )
            }
        })
    }

    companion object {
        const val ARG_TYPE = "argTypeOfReservation"
        const val ARG_SPOT_ID = "argSpotId"
        const val ARG_ACCESS_CODE = "argAccessCode"

        /**
         * Arguments are set before the fragment is attached, so the lazy properties above can read
         * them later.
         */
        fun newInstance(type: Int, spotId: Long, accessCode: String) =
            SpotDetailReservationsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                    putLong(ARG_SPOT_ID, spotId)
                    putString(ARG_ACCESS_CODE, accessCode)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_spot_detail_reservations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initDataListener()
    }

    private fun initDataListener() {
        // The list is filtered again on every emission, so the screen follows repository changes
        // while the view is observed.
        observe(viewModel.getSpotReservations(spotId)) {
            val reservations = viewModel.filterByType(it, reservationType)
            checkEmpty(reservations)
            submitList(reservations)
        }
    }

    private fun submitList(reservations: List<ReservationOverview>) {
        // This acts only on a non-empty list, and checkEmpty acts only on an empty one, so each
        // emission runs exactly one of the two. On an empty list the adapter keeps its previous
        // rows, but they are hidden.
        if (reservations.isNotEmpty()) {
            requireView().recyclerView.visibility = View.VISIBLE
            requireView().spotReservationEmpty.visibility = View.GONE
            reservationAdapter.submitList(reservations)
        }
    }

    private fun checkEmpty(reservations: List<ReservationOverview>) {
        if (reservations.isEmpty()) {
            requireView().recyclerView.visibility = View.GONE
            requireView().spotReservationEmpty.visibility = View.VISIBLE
            setEmptyText()
        }
    }

    private fun setEmptyText() {
        // The message depends on the type read from the arguments, so the same layout serves both
        // tabs.
        when (reservationType) {
            Reservation.FUTURE ->
                requireView().spotReservationEmpty.text =
                    getString(R.string.individual_no_spot_future_reservations)
            Reservation.PAST ->
                requireView().spotReservationEmpty.text =
                    getString(R.string.individual_no_spot_past_reservations)
            else -> Unit
        }
    }

    /**
     * This must run after the view exists because requireView throws before then. The divider
     * takes its orientation from the layout manager, which is vertical by default.
     */
    private fun initRecyclerView() {
        requireView().recyclerView.adapter = reservationAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().recyclerView.addItemDecoration(
            DividerItemDecoration(context, linearLayoutManager.orientation)
        )
        requireView().recyclerView.layoutManager = linearLayoutManager
    }
}
