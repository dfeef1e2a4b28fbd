/*
 * Collects the name of a hunting spot as the first step of creating or editing one, stores it in
 * the shared NewSpotViewModel and moves on to the spot screen with the same arguments. The
 * arguments come from newInstance, and a spot id other than DEFAULT_ID selects edit mode. Edit
 * mode changes the toolbar title and loads the existing name into the field. Continue is enabled
 * only for non-blank text and needs a connection. System back and toolbar Up share one path: hide
 * the keyboard, then ask for confirmation if the field has text, otherwise pop the back stack.
 */
package com.norlarex.hunting_app.ui.individual.spot.newSpot

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.main.OnUpPressedListener
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.closeKeyboard
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog

import kotlinx.android.synthetic.main.fragment_new_spot_name.*
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
 * Fragment for entering the name of a new or edited hunting spot
 */
class NewSpotNameFragment : StatusFragment<NewSpotViewModel>(), OnUpPressedListener {

    /**
     * Koin scopes this to the activity, so the name stored by setSpotName is still there for the
     * next screen.
     */
    override val viewModel by sharedViewModel<NewSpotViewModel>()

    /**
     * The cast throws if the host is not a NavHostActivity; it first runs in handleToolbarTitle.
     */
    private val navHostActivity: NavHostActivity by lazy { activity as NavHostActivity }

    private val accessCode: String by lazy { arguments?.getString(ARG_ACCESS_CODE) ?: "" }

    /**
     * getLong returns 0 for a missing key, which equals DEFAULT_ID, so a bundle without a spot id
     * means create mode.
     */
    private val spotId: Long by lazy { arguments?.getLong(ARG_SPOT_ID) ?: DEFAULT_ID }

    /**
     * This is null only when there are no arguments at all; a missing key in an existing bundle
     * yields 0.
     */
    private val associationId: Long? by lazy { arguments?.getLong(ARG_ASSOCIATION_ID) }

    private val isEditMode by lazy { spotId != DEFAULT_ID }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle, so it stops intercepting back once
        // the fragment is gone.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeKeyboardWhenHasFocus()
                    handleBackIfNameIsNotEmpty()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_new_spot_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataListeners()
        initClickListeners()

        // Loading runs last, after the observer that writes the result into the field is
        // registered.
        getSpotName()
    }

    /**
     * Methods to initialize and setup the Views
     */
    private fun initViews() {
        handleToolbarTitle()
        handleButtonEnabled()
    }

    private fun handleToolbarTitle() {
        navHostActivity.setToolbarTitle(
            if (spotId == DEFAULT_ID) R.string.individual_new_spot
            else R.string.individual_edit_spot
        )
    }

    private fun initDataListeners() {
        observe(viewModel.spotNameFromId) {
            // setText also triggers the TextWatcher from handleButtonEnabled.
            spotName.setText(it)
            btnContinue.isEnabled = true
        }
    }

    private fun handleButtonEnabled() {
        spotName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input such as "  " keeps the button disabled.
                btnContinue.isEnabled = !s.toString().isBlank()
            }
        })
    }

    private fun closeKeyboardWhenHasFocus() {
        if (spotName.hasFocus()) {
            spotName.closeKeyboard()
        }
    }

    /**
     * Methods to initialize and setup the Click listeners
     */
    private fun initClickListeners() {
        btnContinue.setOnClickListener {
            // Connectivity is checked before anything is stored, so nothing reaches the view model
            // while offline.
            if (!isConnectedToInternet()) {
                showOfflineDialog()
                return@setOnClickListener
            }

            viewModel.setSpotName(spotName.text.toString())

            // The arguments are passed on unchanged; in create mode spotId is 0.
            val args = bundleOf(
                ARG_SPOT_ID to spotId,
                ARG_ACCESS_CODE to accessCode,
                ARG_ASSOCIATION_ID to associationId
            )

            navigateSafe(R.id.spotNewFragment, args)
        }
    }

    /**
     * Private methods
     */
    private fun getSpotName() {
        if (isEditMode) {
            // The existing name is fetched only when editing; the result arrives through
            // spotNameFromId.
            launch { viewModel.getSpotNameFromId(spotId) }
        }
    }

    private fun showCancelEditingDialog() {
        showConfirmationDialog(
            getString(R.string.individual_hunting_spot_leave_title),
            getString(R.string.individual_hunting_spot_leave_desc),
            getString(R.string.all_leave),
        ) {
            // The dialog is dismissed before navigating away.
            it.dismiss()
            findNavController().popBackStack()
        }
    }

    private fun handleBackIfNameIsNotEmpty() {
        // This uses isNotEmpty, not isBlank, so a whitespace-only name still asks for confirmation
        // before leaving.
        if (spotName.text.isNotEmpty()) {
            showCancelEditingDialog()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * [OnUpPressedListener] methods
     */
    override fun onUpPressed() {
        closeKeyboardWhenHasFocus()
        handleBackIfNameIsNotEmpty()
    }

    companion object {

        /**
         * A spot id of 0 marks a spot that does not exist yet.
         */
        private const val DEFAULT_ID = 0L

        const val ARG_ACCESS_CODE = "accessCode"

        const val ARG_SPOT_ID = "spotId"

        const val ARG_ASSOCIATION_ID = "associationId"

        /**
         * Omitting spotId opens the screen in create mode; associationId is always written, so the
         * fragment reads back a non-null value.
         */
        fun newInstance(
            accessCode: String,
            associationId: Long,
            spotId: Long = DEFAULT_ID,
        ) = NewSpotNameFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ACCESS_CODE, accessCode)
                putLong(ARG_ASSOCIATION_ID, associationId)
                putLong(ARG_SPOT_ID, spotId)
            }
        }
    }
}
