/*
 * Builds a dialog around the inflated legend layout, with the alert builder marked not cancelable
 * and a close button wired to dismiss it. newDialog returns a plain new instance, and TAG is the
 * string constant kept beside it.
 */
package com.norlarex.hunting_app.ui.drive.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norlarex.hunting_app.R
import kotlinx.android.synthetic.main.fragment_detail_legend_dialog.view.*

class DetailLegendDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "legendDialog"

        fun newDialog(): DetailLegendDialogFragment {
            return DetailLegendDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_detail_legend_dialog, null)
        // The dialog is read at click time, so the safe call skips dismissal when no dialog is
        // attached.
        view.btnClose.setOnClickListener { dialog?.dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()
    }
}
