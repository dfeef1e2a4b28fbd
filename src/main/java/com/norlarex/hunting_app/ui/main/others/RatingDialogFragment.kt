/*
 * Asks the user to rate the app through a three-button dialog built from a layout. Each button
 * first dismisses the dialog, then does one of three things. It records in preferences that the
 * user declines and tells the listener to pop back, or it opens a support email draft, or it opens
 * the app's Play Store page. The last two also tell the listener to show the drive list. The
 * listener is optional and set through setOnClickListener; without it only the intents and the
 * preference write happen.
 */
package com.norlarex.hunting_app.ui.main.others

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.listener.OnRatingButtonClickListener
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.ui.base.BaseDialogFragment
import org.koin.android.ext.android.inject

class RatingDialogFragment : BaseDialogFragment() {

    /**
     * A plain field, so a fragment recreated by the system starts with it null until
     * setOnClickListener is called again.
     */
    private var listener: OnRatingButtonClickListener? = null
    private val appPreferenceHelper: AppPreferenceHelper by inject()

    companion object {
        const val TAG = "ratingDialog"

        fun newDialog() = RatingDialogFragment()
    }

    /**
     * Builds the non-cancelable rating dialog from its layout.
     *
     * @param savedInstanceState The last saved instance state of the Fragment,
     * or null if this is a freshly created Fragment.
     * @return Return a new Dialog instance to be displayed by the Fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.rating_dialog_fragment, null)

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
        builder.setCancelable(false)

        // Click handlers are wired on the inflated view before the dialog exists; they reach the
        // dialog later through the fragment's dialog property at click time.
        initViews(view)

        return builder.create()
    }

    private fun initViews(dialogContent: View) {

        // The title format string takes the app name as its argument.
        dialogContent.findViewById<TextView>(R.id.txtTitle).text = getString(R.string.rateDialog_title, getString(R.string.app_name))
        val dontWantButton = dialogContent.findViewById<Button>(R.id.btnDontWantRate)
        val wantButton = dialogContent.findViewById<Button>(R.id.btnWant)
        val likeButton = dialogContent.findViewById<Button>(R.id.btnLikeIt)

        dontWantButton.setOnClickListener {
            dialog?.dismiss()
            dontWantToRate()
        }

        wantButton.setOnClickListener {
            dialog?.dismiss()
            composeEmail()
        }

        likeButton.setOnClickListener {
            dialog?.dismiss()
            showGooglePlay()
        }

    }

    private fun showGooglePlay() {
        listener?.showDriveList()
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.placeholder")
        // Limits the view intent to the Play Store app instead of letting a browser open the store
        // link.
        i.setPackage("com.android.vending")
        startActivity(i)
    }

    private fun dontWantToRate() {
        // The stored flag marks the refusal for later checks; unlike the other two buttons this
        // path pops back instead of showing the drive list.
        appPreferenceHelper.dontWantToRateApp = true
        listener?.popBack()
    }

    private fun composeEmail() {
        listener?.showDriveList()
        val addresses = arrayOf(getString(R.string.support_app_email))
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rateDialog_problems))
        }
        // The draft is started only when some app can handle the mailto intent; otherwise the tap
        // does nothing beyond the listener call.
        if (intent.resolveActivity(activity?.packageManager!!) != null) {
            startActivity(intent)
        }
    }

    /**
     * Handlers read the field when tapped, so the listener can be set before or after the dialog
     * is shown.
     */
    fun setOnClickListener(listener: OnRatingButtonClickListener) {
        this.listener = listener
    }

}
