/*
 * Runs a four-step hunt create or edit flow inside a child fragment container, driven by
 * navigation events from its view model. On first creation it copies the navigation arguments into
 * the view model, clears earlier flow data and checks whether the hunt exists: if it does, the
 * flow opens at step one, and if not, the fragment goes back. Each step event replaces the
 * container and adds a child back stack entry. Pop events unwind that stack, or leave the flow
 * when only one step is left. The toolbar back arrow and title follow the current step and mode.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.ui.main.OnUpPressedListener
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import org.koin.android.viewmodel.ext.android.viewModel

class NewHuntFragment : StatusFragment<NewHuntViewModel>(), OnUpPressedListener {
    companion object {
        const val NO_HUNT_ID = -1
        const val NO_ACCESS_CODE = -1
    }

    override val viewModel: NewHuntViewModel by viewModel()

    /**
     * Resolved on first use, so it must not be read before the fragment is attached; the cast
     * fails if the host is not MainActivity.
     */
    private val navHostActivity: MainActivity by lazy { activity as MainActivity }
    private val navArgs: NewHuntFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so the view model fields are always reset
        // from the navigation arguments.
        initViewModel()
        // Skipped after recreation, where the child fragment manager restores its own back stack;
        // emitting STEP_ONE again would stack a duplicate step.
        if (savedInstanceState == null) {
            viewModel.clearNewHuntData()
            // Step one is shown only once the fetch reports that the hunt exists; otherwise the
            // activity's back handling leaves the flow.
            viewModel.fetchHuntIfExists().observeForever { exists: Boolean ->
                if (exists) {
                    viewModel.navigateTo(NewHuntNavigation.STEP_ONE)
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
        Log.d("LookingForBug", "Created parent fragment")
        setHasOptionsMenu(true)
    }

    private fun initViewModel() {
        Log.d("LookingForBug", "inited parent view model")
        viewModel.apply {
            accessCode = navArgs.accessCode
            huntId = navArgs.huntId
            newHuntMode = navArgs.newHuntMode
            Log.d("LookingForBug", "inited hunt mode in parent with with: ${navArgs.newHuntMode}")
            associationId = navArgs.associationId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("LookingForBug", "Created view parent framgnet")
        return inflater.inflate(R.layout.new_hunt_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDataObservers()
    }

    private fun initDataObservers() {
        observe(viewModel.navigationEvents) {
            // The back arrow is hidden only for STEP_ONE, so for POP_FRAGMENT it is shown first
            // and corrected below when the pop returns to step one.
            toggleBackButtonInDestination(it)
            if (it == NewHuntNavigation.POP_FRAGMENT) {
                // With one entry (only step one), the whole flow is popped from the nav graph.
                // With two entries, popping returns to step one, so the arrow is hidden. With
                // three or more, an earlier step still sits above step one, so the arrow stays.
                when (childFragmentManager.backStackEntryCount) {
                    1 -> findNavController().popBackStack()
                    2 -> {
                        toggleBackButtonInDestination(NewHuntNavigation.STEP_ONE)
                        childFragmentManager.popBackStack()
                    }
                    else -> childFragmentManager.popBackStack()
                }
                return@observe
            }

            val newFragment = when (it) {
                NewHuntNavigation.STEP_ONE -> NewHuntStepOneFragment.newInstance()
                NewHuntNavigation.STEP_TWO -> NewHuntStepTwoStepFragment.newInstance()
                NewHuntNavigation.STEP_THREE -> NewHuntStepThreeFragment.newInstance()
                NewHuntNavigation.STEP_FOUR -> NewHuntStepFourFragment.newInstance()
                else -> throw IllegalStateException("Unknown navigation event $it")
            }

            // Every step, including the first, is added to the back stack, so backStackEntryCount
            // equals the number of steps shown.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, newFragment)
                .addToBackStack(null)
                .commit()

        }

        observe(viewModel.huntDeletedByOtherUserEvent) {
            showHuntDeletedFromDifferentUserDialog()
        }
    }

    private fun showHuntDeletedFromDifferentUserDialog() {
        showInfoDialog(
            title = R.string.huntDetail_hunt_deleted,
            message = R.string.huntDetail_hunt_go_back,
            isCancelable = false
        ) {
            viewModel.clearNewHuntData()
            it.dismiss()
            // Pops every destination above driveListFragment and keeps that destination itself.
            findNavController().popBackStack(R.id.driveListFragment, false)
        }
    }

    private fun toggleBackButtonInDestination(screen: NewHuntNavigation) {
        if (screen == NewHuntNavigation.STEP_ONE) {
            navHostActivity.toggleToolbarBackButton(false)
        } else {
            navHostActivity.toggleToolbarBackButton(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.close) {
            showEditCanceledDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showEditCanceledDialog() {
        showConfirmationDialog(
            title = getString(R.string.newHunt_cancel_edit_title),
            message = getString(R.string.newHunt_cancel_edit),
            buttonTitle = getString(R.string.all_confirm)
        ) {
            it.dismiss()
            // Leaves the whole flow in one pop, whatever step is showing.
            findNavController().popBackStack()
        }
    }


    override fun onUpPressed() {
        // Goes through the same event path as the pop handling above, so the child stack unwinds
        // one step.
        viewModel.navigateTo(NewHuntNavigation.POP_FRAGMENT)
    }

    override fun onStart() {
        super.onStart()
        Log.d("LookingForBug", "On started parent framgnet")
        // Set on every start, so the title is restored whenever the fragment becomes visible
        // again.
        setToolbarTitleForCreateOrEdit(viewModel.newHuntMode)
    }

    override fun onResume() {
        super.onResume()
        Log.d("LookingForBug", "On resumed parent framgnet")
    }

    fun setToolbarTitleForCreateOrEdit(newHuntMode: NewHuntMode) {
        (requireActivity() as MainActivity).apply {
            // Any mode other than New gets the edit title.
            if (newHuntMode == NewHuntMode.New) {
                setToolbarTitle(R.string.newHunt_createHunt)
            } else {
                setToolbarTitle(R.string.newHunt_editHunt)
            }
        }
    }
}
