/*
 * Shows a dialog of actions for one map spot marker and reports the chosen action to a listener.
 * newDialog stores the title and id in the arguments bundle, and onCreate reads them back into
 * fields. onCreateDialog then inflates the layout and wires its buttons to those fields. If
 * setOnClickListener has not been called, the delete, edit and detail taps do nothing, while close
 * only dismisses. The dialog passes itself to the listener, so the listener decides when to
 * dismiss it.
 */
package com.norlarex.hunting_app.ui.individual.map

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.Action

class MarkerDialogFragment : DialogFragment() {

    private lateinit var title: String
    /**
     * This is -1 only when there are no arguments at all; a bundle without the id key gives 0.
     */
    private var id: Long = -1
    /**
     * The listener is held only in this field, not in the arguments bundle, so it is not restored
     * along with them.
     */
    private var listener: MarkerDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ARG_TITLE) ?: ""
        id = arguments?.getLong(ARG_ID) ?: -1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogContent: View = LayoutInflater.from(requireContext()).inflate(R.layout.view_spot_marker_options, null)
        val dialog = AlertDialog.Builder(requireContext())

        dialog.apply {
            setView(dialogContent)
            initViews(dialogContent)
        }

        return dialog.create()
    }

    private fun initViews(dialogContent: View){
        dialogContent.findViewById<TextView>(R.id.txtTitle).text = title
        val btnDelete = dialogContent.findViewById<Button>(R.id.btnDelete)
        val btnEdit = dialogContent.findViewById<Button>(R.id.btnEdit)
        val btnDetail = dialogContent.findViewById<Button>(R.id.btnDetail)
        val btnClose = dialogContent.findViewById<Button>(R.id.btnClose)

        // Delete and edit share one callback and are told apart by the Action value; both pass the
        // title as the spot name.
        btnDelete.setOnClickListener {
            listener?.onSpotActionClick(id, title, Action.DELETE, this@MarkerDialogFragment)
        }

        btnEdit.setOnClickListener {
            listener?.onSpotActionClick(id, title, Action.UPDATE, this@MarkerDialogFragment)
        }

        btnDetail.setOnClickListener {
            listener?.onSpotDetailClick(id, this@MarkerDialogFragment)
        }

        btnClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    fun setOnClickListener(listener: MarkerDialogListener){
        this.listener = listener
    }

    interface MarkerDialogListener{
        fun onSpotActionClick(id: Long, spotName: String, action: Action, dialog: MarkerDialogFragment)

        fun onSpotDetailClick(id: Long, dialog: MarkerDialogFragment)
    }

    companion object {
        const val TAG = "markerDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_ID = "id"

        fun newDialog(title: String, id: Long): MarkerDialogFragment {
            return MarkerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putLong(ARG_ID, id)
                }
            }
        }

    }
}
