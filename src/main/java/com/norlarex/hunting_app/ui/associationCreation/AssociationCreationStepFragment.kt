/*
 * Base for the association-creation step screens. It turns on an options menu with a close item
 * and sets the window to adjust-pan. The close item opens the shared cancel dialog, which clears
 * the view model's unfinished saved data before navigating back. Subclasses supply the view model
 * and use the helpers for step labels, the duplicate-name dialog, online checks and navigation.
 */
package com.norlarex.hunting_app.ui.associationCreation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.navigation.NavDirections
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.NetworkUtils
import com.norlarex.hunting_app.utils.extensions.changeWindowAdjustPan
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showInfoDialog

abstract class AssociationCreationStepFragment<T : AssociationViewModel> : StatusFragment<T>(),
    AssociationCreationCanceling {

    protected abstract override val viewModel: T

    protected val navHostActivity by lazy { this.activity as NavHostActivity }

    /**
     * Evaluated on every call, so connectivity changes are reflected.
     */
    fun isDeviceOnline() = NetworkUtils.isInternetConnectionAvailable(activity?.applicationContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu is never invoked, so the close item would not
        // appear.
        setHasOptionsMenu(true)

        changeWindowAdjustPan()
    }

    fun showDuplicatedAssocNameDialog() {
        showInfoDialog(
            title = R.string.association_name_duplicated_error,
            message = R.string.association_name_duplicated_msg_error
        )
    }

    protected fun setStepNumber(stepView: TextView, actualStep: String, maxStep: String) {
        // For example, actualStep "2" and maxStep "4" fill the two placeholders of the all_step
        // string.
        stepView.text = getString(R.string.all_step, actualStep, maxStep)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.close -> {
                showCancelConfirmationDialog {
                    viewModel.resetUnfinishedSavedData()
                }
                // Returning true marks the close click as consumed. Any other item goes to the
                // superclass.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun navigateHome(direction: NavDirections) {
        navigateSafe(direction)
    }
}
