/*
 * Runs the second of five association-creation steps, where the user lists admin e-mails in a list
 * whose last row is an add button. On view creation it restores saved e-mails from the view model,
 * wires the continue button and hands the local list to the adapter. Row callbacks then grow or
 * shrink that same list. Continue checks the non-blank e-mails, stores them through the view model
 * and moves to the education step. Saving instance state also stores them.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.ui.associationCreation.AssociationCreationStepFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import kotlinx.android.synthetic.main.fragment_association_step_two.view.*
import org.koin.android.viewmodel.ext.android.viewModel

class AdminEmailsStepFragment : AssociationCreationStepFragment<AssociationStepAdminsViewModel>(), OnAddEmailInteractionListener {

    private var number = 0

    override val viewModel: AssociationStepAdminsViewModel by viewModel()

    private val adapter: EmailsAdapter by lazy { EmailsAdapter(requireContext(), this) }

    /**
     * The default is one input row plus the trailing item behind the add button.
     */
    private var emails: MutableList<EmailItem> = mutableListOf(EmailItem(), EmailItem())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_association_step_two, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Must run before initRecyclerView so the adapter receives the restored list rather than
        // the default two items.
        loadEmails()
        initViewListeners()
        initRecyclerView()
    }

    private fun loadEmails() {
        // With three stored e-mails the list becomes four items: three input rows and the button
        // row. Continue is enabled up front because onFirstEmailTyped only fires on typing.
        if (viewModel.getEmails().isNotEmpty()) {
            emails = viewModel.getEmails().toMutableList()
            // trailing item backs the "add e-mail" button row
            emails.add(EmailItem())
            number = emails.size
            requireView().btnContinue.apply {
                isEnabled = true
            }
        }
    }

    private fun initViews() {
        setStepNumber(requireView().association_step_number, "2", "5")
    }

    private fun initViewListeners() {
        requireView().btnContinue.setOnClickListener {
            if (areEmailsValid()) {
                saveEmails()
                navigateSafe(R.id.associationStepEducation)
            } else {
                showEmailNotValidDialog()
            }
        }
    }

    private fun saveEmails() = viewModel.setEmails(adapter.getEmails())


    private fun initRecyclerView() {
        requireView().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireView().recyclerView.adapter = adapter
        adapter.submitList(emails)
        adapter.notifyDataSetChanged()
    }

    override fun onAddItemClick() {
        // The blank item goes after the old trailing item. Because the last position always
        // renders as the button, that old item now shows as an input row.
        emails.add(EmailItem("", ""))
        adapter.notifyItemInserted(adapter.itemCount - 1)
    }

    override fun onItemDeleteClick(position: Int) {
        emails.removeAt(position)
        adapter.notifyItemRemoved(position)
    }

    override fun onFirstEmailTyped(emailAddress: String) {
        // Only the first row's format gates the button here; the other rows are checked when
        // continue is pressed.
        requireView().btnContinue.apply { isEnabled = viewModel.isEmailValid(emailAddress) }
    }


    private fun areEmailsValid(): Boolean {
        // getEmails has already dropped blank rows, so they never fail this check, and if every
        // row is blank the result is true.
        adapter.getEmails().forEach { emailItem ->
            if (viewModel.isEmailValid(emailItem.email).not()) {
                return false
            }
        }
        return true
    }

    private fun showEmailNotValidDialog() {
        showInfoDialog(R.string.all_error, R.string.email_format_error)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isAdded) {
            saveEmails()
        }
    }

}
