/*
 * Shows the future and past spot reservations for one association in two lists, and opens a
 * reservation's detail screen when a row is tapped. On view creation it sets up both lists,
 * subscribes to two view model streams, and then asks the view model to load every reservation for
 * the association id in the arguments. Each overview emission is narrowed to the user's own
 * entries when the flag is set, split by type, and each section switches between its list and an
 * empty-state text. A row tap asks the view model for that reservation, and the reply on the
 * second stream triggers navigation.
 */
package com.norlarex.hunting_app.ui.individual.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.entity.SpotReservation
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.ui.individual.main.IndividualHuntingFragment
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import kotlinx.android.synthetic.main.fragment_reservations_overview.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ReservationsOverviewFragment : StatusFragment<ReservationOverviewViewModel>(), OnReservationInteractionListener {

    companion object {
        private const val ARG_ASSOCIATION_ID = "associationId"
        private const val ARG_ACCESS_CODE = "accessCode"
        private const val ARG_MY_RESERVATION = "myReservation"
        private const val TAB_MOVE_DELAY: Long = 300

        fun newInstance() = ReservationsOverviewFragment()
        /**
         * Packs the id, access code and flag into the arguments that the lazy properties below
         * read; myReservations defaults to true.
         */
        fun newInstance(associationId: Long, accessCode: String, myReservations: Boolean = true): ReservationsOverviewFragment {
            val fragment = ReservationsOverviewFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_ASSOCIATION_ID, associationId)
            bundle.putString(ARG_ACCESS_CODE, accessCode)
            bundle.putBoolean(ARG_MY_RESERVATION, myReservations)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once on first use; without arguments (for example via the no-arg newInstance) this
     * gives 0L, an empty code and false, so every reservation is shown.
     */
    private val associationId: Long by lazy { arguments?.getLong(ARG_ASSOCIATION_ID) ?: 0L }
    private val accessCode: String by lazy { arguments?.getString(ARG_ACCESS_CODE) ?: "" }
    private val myReservation: Boolean by lazy { arguments?.getBoolean(ARG_MY_RESERVATION) ?: false }
    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so it is shared with other
     * fragments there.
     */
    override val viewModel: ReservationOverviewViewModel by sharedViewModel()
    /**
     * Lazy because requireContext only works once the fragment is attached; each adapter reports
     * row clicks back to this fragment.
     */
    private val pastReservationsAdapter: ReservationAdapter by lazy { ReservationAdapter(requireContext(), this) }
    private val futureReservationsAdapter: ReservationAdapter by lazy { ReservationAdapter(requireContext(), this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservations_overview, container, false)
    }

    /**
     * Adapters are attached before observers start, so the first emission lands in ready lists;
     * the load request comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataObserver()
        initButtonListener()
        getReservations(associationId)
    }

    private fun initViews() {
        futureRecyclerView.initRecyclerView(futureReservationsAdapter)
        pastRecyclerView.initRecyclerView(pastReservationsAdapter)
    }

    private fun initButtonListener() {
        reserveSpot.setOnClickListener {
            navigateToMapTabAndShowPicker()
        }
    }

    private fun navigateToMapTabAndShowPicker() {
        launch {
            getParentFragmentIfNotNull()?.navigateToMapTab()
            // Let the tab switch finish before opening the picker
            delay(TAB_MOVE_DELAY)
            navigateSafe(R.id.spotReservationPickerFragment)
        }
    }

    private fun getParentFragmentIfNotNull(): IndividualHuntingFragment? = parentFragment as IndividualHuntingFragment

    private fun initDataObserver() {
        // With the flag true, [own, other] becomes [own]; with it false, both entries are kept.
        observe(viewModel.spotOverviews) { overviews ->
            handleIncomingData(overviews.filter { myReservation && it.myReservation || !myReservation })
        }

        observe(viewModel.spotReservation) { reservation ->
            showSpotReservation(reservation)
        }
    }

    /**
     * Both sections are recomputed on every emission, so each visibility is set in both branches
     * rather than assumed from a previous state.
     */
    private fun handleIncomingData(data: List<ReservationOverview>) {
        val futureList = data.filter { it.type == Reservation.FUTURE }
        val pastList = data.filter { it.type == Reservation.PAST }

        when {
            futureList.isEmpty() -> {
                futureRecyclerView.visibility = View.GONE
                individualReservationsBadge.visibility = View.GONE
                futureIndividualInfo.visibility = View.VISIBLE
                // The empty text differs between own-reservations mode and the all-reservations
                // mode.
                futureIndividualInfo.text = when {
                    myReservation -> getString(R.string.individual_no_future_reservations)
                    else -> getString(R.string.individual_no_future_reservations_all)
                }
            }
            else -> {
                futureIndividualInfo.visibility = View.GONE
                futureRecyclerView.visibility = View.VISIBLE
                // The badge only appears in own-reservations mode and shows the future count, for
                // example 3 future entries show "3".
                individualReservationsBadge.visibility =
                    if (myReservation && futureList.size >= 1) View.VISIBLE else View.GONE
                individualReservationsBadge.text = futureList.size.toString()
                futureReservationsAdapter.submitList(futureList)
            }
        }

        when {
            pastList.isEmpty() -> {
                pastRecyclerView.visibility = View.GONE
                pastIndividualInfo.visibility = View.VISIBLE
                pastIndividualInfo.text = when {
                    myReservation -> getString(R.string.individual_no_previous_reservations)
                    else -> getString(R.string.individual_no_previous_reservations)
                }
            }
            else -> {
                pastIndividualInfo.visibility = View.GONE
                pastRecyclerView.visibility = View.VISIBLE
                pastReservationsAdapter.submitList(pastList)
            }
        }

        // The forest image shows only when both lists are empty, and is hidden again as soon as
        // either has an entry.
        individualForestImage.visibility =
            if (shouldShowForestBackground(futureList, pastList)) View.VISIBLE else View.GONE
    }

    private fun shouldShowForestBackground(futureList: List<ReservationOverview>, pastList: List<ReservationOverview>): Boolean {
        return futureList.isEmpty() && pastList.isEmpty()
    }

    /**
     * Gives the list a vertical LinearLayoutManager and a divider with the same orientation; each
     * call adds another decoration, so it runs once per list.
     */
    private fun RecyclerView.initRecyclerView(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
        val manager = LinearLayoutManager(this@ReservationsOverviewFragment.context)
        val decoration = DividerItemDecoration(this@ReservationsOverviewFragment.context, manager.orientation)
        addItemDecoration(decoration)
        layoutManager = manager
    }

    /**
     * The detail destination receives the access code from the arguments plus the reservation and
     * spot ids of the loaded reservation.
     */
    private fun showSpotReservation(reservation: SpotReservation) {
        navigateSafe(R.id.spotReservationFragment,
            bundleOf(
                "argAccessCode" to accessCode,
                "argReservationId" to reservation.id,
                "argSpotId" to reservation.spotId
            )
        )
    }

    /**
     * Does not navigate here; the loaded reservation arrives through the spotReservation observer,
     * which then calls showSpotReservation.
     */
    override fun onReservationClick(reservation: ReservationOverview) {
        viewModel.getReservation(reservation.id)
    }

    private fun getReservations(associationId: Long) {
        // The results come back through the spotOverviews observer set up in initDataObserver.
        viewModel.allReservations(associationId)
    }
}
