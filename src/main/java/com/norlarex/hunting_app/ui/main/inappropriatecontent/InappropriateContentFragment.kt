/*
 * Shows a form for reporting inappropriate content, with name, e-mail and problem text fields.
 * Each change to the name or problem text calls areFieldsValid, and the view model answers through
 * validFields, which enables or disables the send button. On click the fragment checks the network
 * and then the e-mail format. It builds a ContentReport and hands it to the view model. The
 * emailSend observer then either shows a snackbar and leaves the screen, or shows an error dialog.
 * The view must exist before the init methods run, because they dereference view with !!.
 */
package com.norlarex.hunting_app.ui.main.inappropriatecontent

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.remote.response.other.ContentReport
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.NetworkUtils
import com.norlarex.hunting_app.utils.extensions.changeWindowAdjustPan
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.norlarex.hunting_app.utils.extensions.showSnackbarMessage
import com.norlarex.hunting_app.utils.extensions.showValidationErrorDialog
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.android.synthetic.main.fragment_inappropriate_content.view.*

import org.koin.android.viewmodel.ext.android.viewModel

class InappropriateContentFragment : StatusFragment<InappropriateContentViewModel>() {

    override val viewModel: InappropriateContentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the close item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_inappropriate_content,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initValidObserver()
        initDataObserver()
    }

    private fun initViews() {
        changeWindowAdjustPan()
        initSendButtonListener()
        initTextWatcher()
    }

    private fun initValidObserver() {
        observe(viewModel.validFields) {
            // The button follows the view model's verdict, so the user cannot send while name or
            // problem text is invalid.
            view!!.sendButton.isEnabled = it
        }
    }

    private fun initDataObserver() {
        observe(viewModel.emailSend) {
            // Both outcomes end the loading state first, so a failed send does not leave the
            // indicator showing.
            hideLoading()
            if (it) {
                showSnackbarMessage(
                    getString(R.string.email_send),
                    bottomOffset = baseActivity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).height
                )
                // On success the form is closed by returning to the previous screen.
                findNavController().popBackStack()
            } else {
                showInfoDialog(
                    R.string.api_error,
                    R.string.email_not_send
                )
            }
        }
    }

    private fun initSendButtonListener() {
        view!!.sendButton.setOnClickListener {
            // The connection is checked before reading the fields, so no report is built while
            // offline.
            if (!NetworkUtils.isInternetConnectionAvailable(activity?.applicationContext)) {
                showOfflineDialog()
                return@setOnClickListener
            }
            val name = view!!.nameText.text.toString()
            val email = view!!.emailText.text.toString()
            val problemText = view!!.problemText.text.toString()
            // An empty e-mail is allowed; a filled one must be valid
            when {
                // An empty e-mail is passed on as an empty string, not as null, even though
                // sendAndShowProgress accepts a nullable value.
                email.isEmpty() -> sendAndShowProgress(name, email, problemText)
                email.isNotEmpty() -> {
                    if (viewModel.isEmailValid(email)) {
                        sendAndShowProgress(name, email, problemText)
                    } else {
                        // No request is made on this path, so the loading flag is set back to
                        // false here.
                        viewModel.defaultLoadingState.value = false
                        showValidationErrorDialog(
                            R.string.errorDialog_title,
                            R.string.email_format_error
                        )
                    }
                }
            }
        }
    }

    /**
     * The name is ignored; the report is sent through the view model, and the result arrives later
     * through emailSend.
     */
    private fun sendAndShowProgress(name: String, email: String?, problemText: String) {
        val contentReport =
            ContentReport(
                name,
                email,
                problemText
            )
        viewModel.sendContentReport(contentReport)
    }


    /**
     * Only the name and problem text are watched. Typing in the e-mail field never changes the
     * send button's state, and the e-mail is checked only on click.
     */
    private fun initTextWatcher() {
        view!!.nameText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validateInput()
            }
        })

        view!!.problemText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validateInput()
            }
        })
    }

    /**
     * The e-mail is not part of this check, which matches the click handler allowing an empty
     * e-mail.
     */
    private fun validateInput() {
        viewModel.areFieldsValid(
            view!!.nameText.text.toString(),
            view!!.problemText.text.toString()
        )
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The close item acts like the back button. The base implementation still runs, and
            // its return value is passed on.
            R.id.close -> activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
