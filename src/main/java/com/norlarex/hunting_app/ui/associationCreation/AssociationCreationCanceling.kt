/*
 * Gives association-creation screens a shared cancel flow: a confirmation dialog whose confirm
 * action closes it, runs the caller's reset callback, then pops the back stack to a start
 * destination.
 */
package com.norlarex.hunting_app.ui.associationCreation

import androidx.navigation.fragment.findNavController
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.base.BaseFragment
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog

interface AssociationCreationCanceling {
    fun BaseFragment.showCancelConfirmationDialog(resetUnfinishedData: () -> Unit) {
        showConfirmationDialog(
            getString(R.string.cancel_assoc_edit),
            getString(R.string.cancel_assoc_edit_msg),
            getString(R.string.all_confirm)
        ) {
            it.dismiss()
            resetUnfinishedData()
            popToStartScreen()
        }
    }

    // Falls back to home when the association detail is not on the back stack
    private fun BaseFragment.popToStartScreen() {
        // popBackStack with inclusive false leaves the target on screen and returns false when
        // that destination is not on the stack, which triggers the second pop.
        if(!findNavController().popBackStack(R.id.associationDetail, false))
            findNavController().popBackStack(R.id.association, false)
    }
}
