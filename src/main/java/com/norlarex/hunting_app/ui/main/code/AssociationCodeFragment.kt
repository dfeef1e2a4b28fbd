/*
 * Collects a four-digit association access code in four one-character fields, checks it, then
 * opens the association detail screen. Each field's watcher rewrites its text to a single digit or
 * the "_" placeholder, and moves focus forward or back. Once all four fields hold digits, the
 * keyboard is closed and the code is checked. Online, the view model receives the code and the
 * association id; offline, the stored association is loaded and the code is matched against the
 * member and guest codes from the navigation arguments. View model observers navigate on success,
 * or show the error state and reset the fields.
 */
package com.norlarex.hunting_app.ui.main.code

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.listener.OnTextChangedListener
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.hideKeyboard
import com.norlarex.hunting_app.utils.extensions.moveCursorToEnd
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showKeyboard
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel

class AssociationCodeFragment : StatusFragment<AssociationCodeViewModel>() {
    override val viewModel: AssociationCodeViewModel by viewModel()
    /**
     * associationData is read by index: 0 gives the title text, 1 the association id parsed with
     * toLong, and 2 and 3 the member and guest codes used for offline validation.
     */
    private val navArgs: AssociationCodeFragmentArgs by navArgs()

    /**
     * The four views are looked up again on every access, so each call builds a new list and
     * requires the view to exist; indexOf still works because the same view objects come back each
     * time.
     */
    private val pinEditTexts get() =
        listOf<EditText>(
            requireView().findViewById(R.id.field1),
            requireView().findViewById(R.id.field2),
            requireView().findViewById(R.id.field3),
            requireView().findViewById(R.id.field4)
        )

    /**
     * Holds one slot per field, filled by initInputTextWatchers; the slots stay null until then,
     * so that call must run before initPinEditTexts attaches them.
     */
    private val textWatchers: MutableList<TextWatcher?> by lazy { mutableListOf<TextWatcher?>(null, null, null, null) }

    /**
     * Placeholders are stripped before counting, so fields 1, _, 3, 4 give "134" and false; only
     * four real characters return true.
     */
    private fun isWholePinEntered(): Boolean {
        return getPinCodeFromEditTexts().length == 4
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_association_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataObserver()
    }

    private fun initViews() {
        toolbarTitle()
        // Watchers must exist before initPinEditTexts attaches them, and openKeyboardOnStart comes
        // last so focus ends on the first field.
        initInputTextWatchers()
        initPinEditTexts()
        forgottenCodeListener()
        openKeyboardOnStart()
    }

    private fun initInputTextWatchers() {
        pinEditTexts.forEachIndexed { i, _ ->
            textWatchers[i] = object : OnTextChangedListener() {
                override fun onTextChanged(changedText: String) {
                    val changedView = pinEditTexts[i]
                    // Detach while rewriting the field so the change does not re-trigger this watcher
                    changedView.removeTextChangedListener(this)
                    updatePinValueAndMoveFocus(changedView, changedText)
                    changedView.addTextChangedListener(this)
                    // The field was rewritten just above, so this check sees one character per
                    // field, including the digit just typed.
                    if (isWholePinEntered()) {
                        handleWholePinCodeEntered()
                    }
                }
            }
        }
    }

    private fun initPinEditTexts() {
        pinEditTexts.forEachIndexed { i, _ ->
            pinEditTexts[i].apply {
                addTextChangedListener(textWatchers[i])
                // Runs both when the field gains focus and when it loses it.
                setOnFocusChangeListener { view, _ ->
                    (view as EditText).moveCursorToEnd()
                }
                // Returns true for every event, so the field's own touch handling is bypassed;
                // only ACTION_DOWN moves focus and opens the keyboard.
                setOnTouchListener { view, event ->
                    if (event.action != MotionEvent.ACTION_DOWN) return@setOnTouchListener true
                    view.requestFocus()
                    this@AssociationCodeFragment.showKeyboard(view)
                    return@setOnTouchListener true
                }
            }
        }
    }

    /**
     * Example: a field holding "7" becomes "75" when 5 is typed; length 2 keeps "5" and moves
     * focus on. Deleting its character leaves "", which becomes "_" and moves focus back. Any
     * other length only moves the cursor.
     */
    private fun updatePinValueAndMoveFocus(editText: EditText, changedText: CharSequence) {
        if (changedText.isNewNumEntered()) {
            editText.updatePinValue(changedText)
            focusToNext(editText)
        }
        if (changedText.isEmpty()) {
            editText.setText(EMPTY_PLACEHOLDER)
            focusToPrevious(editText)
        }
        editText.moveCursorToEnd()
    }

    // A field holds one character, so two characters mean a new digit was typed after the existing one
    private fun CharSequence.isNewNumEntered() = length == 2
    /**
     * Keeps only the newest of the two characters.
     */
    private fun EditText.updatePinValue(changedText: CharSequence) {
        setText(changedText.last().toString())
    }

    private fun requestFocus(focusTo: Int) { pinEditTexts[focusTo].requestFocus() }

    private fun openKeyboardOnStart() {
        requestFocus(0)
        pinEditTexts[0].showKeyboard()
    }

    private fun initDataObserver() {
        // On error, the entered pin is still in the fields when setCodeBackground formats the
        // error message, because resetFields runs only afterwards and clears them to placeholders.
        observe(viewModel._isError) {
            hideLoading()
            setCodeBackground(it)
            resetFields()
        }

        observe(viewModel.associationDetail) {
            hideLoading()
            navigateToDetail(it)
        }

        // On the offline path the stored association arrives here. The entered pin is checked
        // against the member and guest codes from the arguments, and FORBIDDEN reports an error
        // instead of navigating. The value is force-unwrapped, so a null association throws.
        observe(viewModel.associationDetailDB) {
            val pinCode = getPinCodeFromEditTexts()
            val memberCode = navArgs.associationData[2]
            val guestCode = navArgs.associationData[3]
            val role = viewModel.validateAccessCodes(pinCode, memberCode, guestCode)
            val assocDetailApi = AssociationDetailApi().fromAssociation(it!!, role)
            when (role) {
                UserRole.FORBIDDEN -> setError()
                else -> navigateToDetail(assocDetailApi)
            }
        }

        // A true value reports an error through setError and shows the not-sent dialog; false
        // shows the dialog saying the address is not an admin. A null value throws.
        observeNullable(viewModel.emailSend) {
            hideLoading()
            if (it!!) {
                setError()
                showEmailSendDialog()
            } else {
                showEmailAddressIsNotAdmin()
            }
        }
    }

    private fun toolbarTitle() {
        requireView().findViewById<TextView>(R.id.association_code_name).text = navArgs.associationData[0]
    }

    private fun forgottenCodeListener() {
        requireView().findViewById<Button>(R.id.association_code_forgotten_btn).setOnClickListener {
            showInputEmailDialog()
        }
    }

    private fun navigateToDetail(it: AssociationDetailApi) {
        AssociationCodeFragmentDirections.actionAssociationCodeToAssociationDetail(it).also { direction -> navigateSafe(direction) }
    }

    /**
     * Clears every field to the placeholder, focuses the first one and restores the default tint
     * and field background.
     */
    private fun resetFields() {
        pinEditTexts.forEach { it.setText(EMPTY_PLACEHOLDER) }
        requestFocus(0)
        resetFields(
            ContextCompat.getColorStateList(requireContext(), R.color.association_code_hint_color_selector),
            R.drawable.association_code_selector
        )
    }

    /**
     * Skipped once all four digits are in, leaving handleWholePinCodeEntered to clear focus; at
     * index 3, focus stays on the last field.
     */
    private fun focusToNext(selectedView: EditText) {
        if (isWholePinEntered()) return
        val position = pinEditTexts.indexOf(selectedView)
        requestFocus(if (position < 3) position + 1 else position)
    }

    /**
     * At index 0, focus stays where it is.
     */
    private fun focusToPrevious(selectedView: EditText) {
        val position = pinEditTexts.indexOf(selectedView)
        if(position > 0) requestFocus(position - 1)
    }

    /**
     * A true value applies the red tint and error background and shows the error text with the
     * forgotten-code section; false hides both.
     */
    private fun setCodeBackground(isError: Boolean) {
        var textColorTint = ContextCompat.getColorStateList(requireContext(), R.color.association_code_hint_color_selector)
        var pinFieldBackground = R.drawable.association_code_selector

        if (isError) {
            textColorTint = ContextCompat.getColorStateList(requireContext(), R.color.redRequired)
            pinFieldBackground = R.drawable.association_code_background_error
            showErrorCode()
        } else {
            handleBottomSection(false)
        }

        resetFields(textColorTint, pinFieldBackground)
    }

    private fun setError() {
        viewModel.setError(true)
    }

    private fun resetFields(textColorTint: ColorStateList?, pinFieldBackground: Int) {
        pinEditTexts.forEach {
            it.setTextColor(textColorTint)
            it.setHintTextColor(textColorTint)
            it.setBackgroundResource(pinFieldBackground)
        }
    }

    private fun showErrorCode() {
        handleBottomSection(true)
        requireView().findViewById<TextView>(R.id.association_code_error_msg).text =
            getString(R.string.association_code_assoc_code_error, getPinCodeFromEditTexts())
    }

    /**
     * Both views follow the flag: the error message and the forgotten-code section are shown only
     * in the error state.
     */
    private fun handleBottomSection(isError: Boolean) {
        requireView().findViewById<TextView>(R.id.association_code_error_msg).isVisible = isError
        requireView().findViewById<LinearLayout>(R.id.association_code_forgotten_section).isGone = !isError
    }

    /**
     * Concatenates the four fields and drops placeholders, so "1", "2", "_", "_" gives "12".
     */
    private fun getPinCodeFromEditTexts() =
        pinEditTexts.joinToString("") { it.text }.removeEmptyPlaceholders()

    private fun String.removeEmptyPlaceholders() =
        this.replace(EMPTY_PLACEHOLDER, "")

    private fun clearFocusAndHideKeyboard(at: Int) {
        hideKeyboard()
        pinEditTexts[at].clearFocus()
    }

    private fun handleWholePinCodeEntered() {
        clearFocusAndHideKeyboard(3)
        evaluateCode()
    }

    /**
     * isConnectedToInternet chooses the path. Online sends the pin and association id, and the
     * result returns through associationDetail or _isError. Offline loads the stored association,
     * which the associationDetailDB observer validates.
     */
    private fun evaluateCode() {
        clearFocusAndHideKeyboard(3)
        val pinCode = getPinCodeFromEditTexts()
        if (isConnectedToInternet()) {
            evaluateCodeOnline(pinCode)
        } else {
            evaluateCodeOffline()
        }
    }

    private fun evaluateCodeOnline(accessCode: String) {
        navArgs.associationData[1].also {
            viewModel.getAssociationDetailAPI(accessCode, it.toLong())
        }
    }

    /**
     * The database load runs inside launch; the entered pin is not passed here but read later by
     * the observer.
     */
    private fun evaluateCodeOffline() {
        launch {
            navArgs.associationData[1].also {
                viewModel.getAssociationDetailDB(it.toLong())
            }
        }
    }

    /**
     * The send action sits on the negative button. The typed email is passed unchanged along with
     * the association id, and the reply arrives through emailSend.
     */
    private fun showInputEmailDialog() {
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_email_input, null)
        AlertDialog.Builder(requireContext(), R.style.DialogTheme)
            .setView(dialogLayout)
            .setNegativeButton(R.string.send) { _, _ ->
                val emailView = dialogLayout.findViewById<EditText>(R.id.user_email)
                val email = emailView.text.toString()
                navArgs.associationData[1].also {
                    viewModel.sendForgottenCode(email, it.toLong())
                }
            }.create().show()
    }

    private fun showEmailAddressIsNotAdmin() {
        showInfoDialog(
            R.string.association_code_send_no_admin_title,
            R.string.association_code_send_no_admin_message
        )
    }

    private fun showEmailSendDialog() {
        showInfoDialog(
            R.string.association_code_not_send_title,
            R.string.association_code_not_send_message
        )
    }

    /**
     * Ignores 403 errors on this screen instead of using the inherited handling.
     */
    override fun handle403Error(errorMessage: String) {
        return
    }

    companion object {
        /**
         * Marks an empty field; it is stripped whenever the pin is read, so it never counts as a
         * digit.
         */
        private const val EMPTY_PLACEHOLDER = "_"

        fun newInstance() = AssociationCodeFragment()
    }
}
