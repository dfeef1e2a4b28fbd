/*
 * Shows a help screen for the HintType passed in navigation arguments, with an optional
 * instructional video preview and an optional row of buttons. initViews asks HintViewModel for a
 * video id and shows the preview only when one exists. initButtonListeners wires the play button
 * and two buttons that store the dontShowHelp preference and then open the push permission screen.
 */
package com.norlarex.hunting_app.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.HintType
import com.norlarex.hunting_app.ui.permission.PermissionType
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class HintFragment : StatusFragment<HintViewModel>() {

    companion object {
        fun newInstance() = HintFragment()
    }

    private val navArgs: HintFragmentArgs by navArgs()

    val preferenceHelper: AppPreferenceHelper by inject()

    /**
     * The argument arrives as a string and becomes the enum on first use; valueOf throws
     * IllegalArgumentException if it matches no HintType constant.
     */
    private val hintType: HintType by lazy {
        HintType.valueOf(navArgs.hintType)
    }
    override val viewModel: HintViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_help, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called, and the close
        // item never appears.
        setHasOptionsMenu(true)
        initViews()
        initButtonListeners()
    }

    private fun initViews() {
        val showButtons = navArgs.showButtons
        // A null id, as for ONGOING_HUNT, skips the image load; the two checks below repeat the
        // lookup, so the label and the preview container hide together.
        viewModel.getInstructionVideoId(hintType)?.let { videoId ->
            loadVideoPreview(requireView().findViewById<ImageView>(R.id.previewImage), videoId)
        }
        requireView().findViewById<TextView>(R.id.txtInstructionalVideo).visibility =
            if (viewModel.getInstructionVideoId(hintType) != null) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.videoPreview).visibility =
            if (viewModel.getInstructionVideoId(hintType) != null) View.VISIBLE else View.GONE
        hideButtonsIfNecessary(showButtons)
    }

    private fun hideButtonsIfNecessary(showButtons: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.help_buttons).visibility =
            if (showButtons) View.VISIBLE else View.GONE
    }


    private fun initButtonListeners() {
        requireView().findViewById<ImageButton>(R.id.previewPlay).setOnClickListener {
            viewModel.getInstructionVideoId(hintType)?.let { videoId -> playYoutubeVideo(videoId) }
        }
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener {
            // Both buttons lead to the same screen and differ only in the stored flag: false here
            // keeps help showing, and true below suppresses it.
            preferenceHelper.dontShowHelp = false
            navigateToNextPage()
        }
        requireView().findViewById<Button>(R.id.btnNotShow).setOnClickListener {
            preferenceHelper.dontShowHelp = true
            navigateToNextPage()
        }
    }

    private fun navigateToNextPage() {
        val action = HintFragmentDirections.actionHintFragmentToPermissionFragment(PermissionType.Push)
        navigateSafe(action)
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        // The close item is shown only when the button row is hidden, so the screen offers either
        // the buttons or close.
        menu.findItem(R.id.close).isVisible = !navArgs.showButtons
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items that are already in the menu, leaving only the close menu.
        menu.clear()
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item triggers back navigation, and returning false reports the event as not
        // consumed.
        baseActivity.onBackPressed()
        return false
    }
}
