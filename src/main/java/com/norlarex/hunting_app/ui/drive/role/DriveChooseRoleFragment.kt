/*
 * Lets the user pick a drive-hunt role and then moves on. When the view is created, it observes
 * the hunt name to set the toolbar title, wires both role buttons and fetches the name for the
 * stored hunt id. A tap saves the chosen role, then opens the hint screen, or goes straight to the
 * push permission screen when help is turned off.
 */
package com.norlarex.hunting_app.ui.drive.role

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.permission.PermissionType
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe

import kotlinx.android.synthetic.main.fragment_drive_choose_role.view.*
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class DriveChooseRoleFragment :
    StatusFragment<DriveChooseRoleViewModel>() {

    override val viewModel: DriveChooseRoleViewModel by viewModel()

    /**
     * Resolved on first use, and the cast throws if any activity other than NavHostActivity hosts
     * this fragment.
     */
    private val navHostActivity: NavHostActivity by lazy { activity as NavHostActivity }

    private val prefsHelper: AppPreferenceHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drive_choose_role,
                container,
                false)
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view,
                savedInstanceState)
        // The observer is registered before the fetch starts, so the name from getHuntName reaches
        // the toolbar.
        initDataObserver()
        initClickListeners()
        getHuntName()
    }

    private fun initClickListeners() {
        // view is non-null here because this runs from onViewCreated, and each button passes a
        // different UserRole.
        view!!.btnHunter.setOnClickListener { goNextWithRole(UserRole.SHOOTER) }
        view!!.btnCourser.setOnClickListener { goNextWithRole(UserRole.HUNTER) }
    }

    private fun goNextWithRole(huntRole: UserRole) {
        // The role is written before navigating so that the next screen can read it from
        // preferences.
        prefsHelper.setHuntUserRole(huntRole)
        if (prefsHelper.dontShowHelp) {
            navigateSafe(
                DriveChooseRoleFragmentDirections.actionDriveChooseRoleFragmentToPermissionFragment(
                    PermissionType.Push
                )
            )
        } else {
            // The hint type is passed by its name as a string, and setShowButtons(true) asks the
            // hint screen to show its buttons.
            navigateSafe(
                DriveChooseRoleFragmentDirections.actionDriveChooseRoleFragmentToHintFragment(
                    HintType.ONGOING_HUNT.name
                ).setShowButtons(true)
            )
        }
    }

    private fun initDataObserver() {
        observe(viewModel.huntName) { navHostActivity.setToolbarTitle(it) }
    }

    private fun getHuntName() {
        launch {
            viewModel.getHuntDetail(prefsHelper.huntId)
        }
    }
}
