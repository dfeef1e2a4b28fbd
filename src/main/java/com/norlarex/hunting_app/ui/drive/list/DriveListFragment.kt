/*
 * Lists an association's hunts and lets the user pick one or start a new one. On view creation it
 * sets up the list and the create button, subscribes to the view model's hunt stream for the
 * association, and then requests a fetch with the access code. Each emission switches between the
 * empty placeholder and the list. A row click stores the access code, hunt id and role through the
 * view model before navigating to role selection.
 */
package com.norlarex.hunting_app.ui.drive.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.other.drive.HuntOverview
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import kotlinx.android.synthetic.main.fragment_drive_list.*
import org.koin.android.viewmodel.ext.android.viewModel

class DriveListFragment : StatusFragment<DriveListViewModel>() {

    /**
     * Navigation arguments supply the access code, association id and user role read throughout
     * this fragment.
     */
    internal val navArgs by navArgs<DriveListFragmentArgs>()

    override val viewModel: DriveListViewModel by viewModel()

    /**
     * Created lazily on first use in initViews, by which point requireContext has a context to
     * return.
     */
    private val driveAdapter: DriveListAdapter by lazy {
        DriveListAdapter(requireContext(), object : OnInteractionListener {
            override fun onItemClick(id: Long) {
                viewModel.saveHuntDataToPreference(navArgs.accessCode, id, navArgs.userRole)
                navigateSafe(DriveListFragmentDirections.actionDriveListFragmentToDriveChooseRoleFragment())
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_drive_list, container, false)
    }

    /**
     * The observer is attached before fetchAssociationHunts asks for data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initDataObservers()
        initClickListeners()
        fetchAssociationHunts()
    }

    private fun initViews() {
        handleUserRole()
        initRecyclerView(driveAdapter)
    }

    private fun initRecyclerView(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            DividerItemDecoration(context, linearLayoutManager.orientation)

        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = linearLayoutManager
    }


    private fun initDataObservers() {
        // This one-argument call returns the stream to observe; the two-argument call in
        // fetchAssociationHunts is the one that requests loading.
        observe(viewModel.fetchAssociationHunts(navArgs.associationId)) {
            hideLoading()
            // Any emission hides the loading indicator. An empty list shows the placeholder;
            // otherwise the list is submitted.
            if (it.isEmpty()) handleEmptyState()
            else if (it.isNotEmpty()) submitData(it)
        }
    }

    private fun handleEmptyState() {
        recyclerView.visibility = View.GONE
        chaseEmpty.visibility = View.VISIBLE
    }

    private fun submitData(list: List<HuntOverview>) {
        chaseEmpty.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        driveAdapter.submitList(list)
    }

    // Guests may not create hunts
    private fun handleUserRole() {
        btnCreateChase.visibility = if (navArgs.userRole == UserRole.GUEST) View.GONE else View.VISIBLE
    }

    private fun initClickListeners() {
        btnCreateChase.setOnClickListener {
            // Opens the new-hunt screen in New mode for this association and access code.
            val action = DriveListFragmentDirections.actionAssociationToNewHuntFragment(
                0,
                navArgs.accessCode,
                NewHuntMode.New,
                navArgs.associationId.toInt()
            )
            navigateSafe(action)
        }
    }



    private fun fetchAssociationHunts() {
        // Without a connection no fetch is requested.
        if (isConnectedToInternet()) viewModel.fetchAssociationHunts(navArgs.accessCode, navArgs.associationId)

    }

    companion object {
        fun newInstance() = DriveListFragment()
    }
}
