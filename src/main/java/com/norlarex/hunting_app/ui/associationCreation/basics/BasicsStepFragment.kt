/*
 * Collects the first of five association-creation steps: a name, a guest code, a member code and a
 * country chosen from a spinner. In edit mode the fields are pre-filled from an existing
 * association. onViewCreated sets up edit mode before fetching countries and registering
 * observers, so the view model already holds associationId when detail data arrives. Each text
 * edit reruns areFieldsValid, whose typedAllFirstStepFields result turns the continue button on or
 * off. Continue checks the codes and then the name; an available name saves a NewAssociation draft
 * in the view model and moves to step two.
 */
package com.norlarex.hunting_app.ui.associationCreation.basics

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.other.association.NewAssociation
import com.norlarex.hunting_app.data.other.country.Country
import com.norlarex.hunting_app.data.remote.response.association.AssociationNameAvailabilityAPI
import com.norlarex.hunting_app.ui.associationCreation.AssociationCreationStepFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import kotlinx.android.synthetic.main.fragment_association_step_one.*
import org.koin.android.viewmodel.ext.android.viewModel

class BasicsStepFragment : AssociationCreationStepFragment<BasicsStepViewModel>(), AdapterView.OnItemSelectedListener {

    private val navArgs: BasicsStepFragmentArgs by navArgs()
    override val viewModel: BasicsStepViewModel by viewModel()
    /**
     * Built lazily because requireContext needs an attached fragment; it starts empty and is
     * filled by initStateSpinner once the country list arrives.
     */
    private val adapter by lazy { CountryArrayAdapter(requireContext(), mutableListOf()) }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_association_step_one, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so the view model gets associationId and starts the detail request before the
        // observers below are registered.
        handleEditMode(navArgs.associationId)
        viewModel.fetchCountries()
        initViews()
        initValidObserver()
        initDataObserver()
    }

    private fun initViews() {
        setStepNumber(association_step_number, "1", "5")
        initTextWatcher()
        continueListener()
    }


    private fun handleEditMode(associationId: Long) {
        if (isExistingAssociationId(associationId)) {
            viewModel.apply {
                this.associationId = associationId
                getAssociationDetail(associationId)
            }
        } else {
            resetFields()
        }
    }


    /**
     * Enables continue directly, because filling the fields from stored data doesn't wait for a
     * validation pass.
     */
    private fun fillAssociationFields(data: Association) {
        association_name.setText(data.name)
        association_code_member.setText(data.memberCode)
        association_code_host.setText(data.guestCode)
        btnContinue.isEnabled = true
    }


    private fun initValidObserver() {
        observe(viewModel.typedAllFirstStepFields) {
            btnContinue.isEnabled = it
        }
    }


    private fun initDataObserver() {

        // The detail is skipped once a newAssociation draft exists, so values entered earlier in
        // this flow are not overwritten by loaded server data.
        observe(viewModel.associationDetail) { data ->
            if (viewModel.newAssociation != null) return@observe
            viewModel.replaceEmails(data.adminEmails)
            fillAssociationFields(data)
            viewModel.countryCodeToName(data.countryId)
        }


        // Fires both after a server check and after the result posted in checkNameAvailability.
        // Only an available name saves the draft and navigates; any other result shows the
        // duplicate-name dialog.
        observe(viewModel.associationNameAvailability) { result ->
            hideLoading()
            if (result.nameAvailability) {
                saveAssociation()
                navigateSafe(R.id.associationStepTwoFragment)
            } else showDuplicatedAssocNameDialog()
        }


        observe(viewModel.countries) {
            initStateSpinner(it)
        }


        // The spinner moves to whatever position the adapter reports for the selected country.
        observe(viewModel.selectedCountry) { selectedCountry ->
            association_state_spinner.setSelection(adapter.getPosition(selectedCountry))
        }
    }


    /**
     * Returns the spinner's current Country as an id and name pair, or null while nothing is
     * selected, and then saveAssociation stores nothing.
     */
    private fun getSelectedCountry(): Pair<String, String>? {
        return if (association_state_spinner.selectedItem != null) {
            val country = association_state_spinner.selectedItem as Country
            return Pair(country.id, country.name)
        } else null
    }


    private fun initTextWatcher() {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Validation runs when characters are inserted (count of 1 or more) or deleted
                // (before of 1 or more), so emptying a field disables the button again.
                if (count >= 1 || before >= 1) {
                    viewModel.apply {
                        areFieldsValid(
                            association_name.text.toString(),
                            association_code_host.text.toString(),
                            association_code_member.text.toString()
                        )
                    }
                }
            }
        }

        association_name.addTextChangedListener(watcher)
        association_code_member.addTextChangedListener(watcher)
        association_code_host.addTextChangedListener(watcher)
    }


    /**
     * The default country is chosen in order: the draft's state, then the loaded association's
     * countryId, then "CZE". For example, with no draft and no loaded detail, defaultState is
     * "CZE". If no country has that id, find returns null, indexOf gives -1, and setSelection
     * receives -1.
     */
    private fun initStateSpinner(countryList: List<Country>) {
        adapter.setItems(countryList)
        association_state_spinner.apply {
            onItemSelectedListener = this@BasicsStepFragment
            this.adapter = this@BasicsStepFragment.adapter
            val defaultState =
                viewModel.newAssociation?.state ?: viewModel.associationDetail.value?.countryId
                    ?: "CZE"
            setSelection(countryList.indexOf(countryList.find { it.id == defaultState }))
        }
    }


    private fun continueListener() {
        btnContinue.setOnClickListener {
            // The codes are checked locally first. Only valid codes go on to the name check;
            // invalid ones bring up the code-error info dialog.
            val codesAreValid = viewModel.areCodesValid(
                association_code_host.text.toString(),
                association_code_member.text.toString()
            )
            if (codesAreValid) checkNameAvailability()
            else if (!codesAreValid) showValidationCodeDialog()
        }
    }


    private fun checkNameAvailability() {
        // In edit mode an unchanged name skips the server check. Posting an available result
        // drives the associationNameAvailability observer, which saves and moves on to step two.
        if (viewModel.associationDetail.value?.name == association_name.text.toString())
            viewModel.associationNameAvailability.postValue(AssociationNameAvailabilityAPI(true))
        else when {
            // The name request is sent only while the device is online; offline, the user gets the
            // offline dialog and nothing is sent.
            isDeviceOnline() -> viewModel.fetchNameAvailability(association_name.text.toString())
            else -> showOfflineDialog()
        }
    }


    /**
     * Used in creation mode. Clearing a field that held text fires the watcher with before of 1 or
     * more, which reruns validation.
     */
    private fun resetFields() {
        association_name.setText("")
        association_code_host.setText("")
        association_code_member.setText("")
    }


    private fun fieldsAreNotEmpty(): Boolean =
        association_name.text?.isNotBlank()!! || association_code_member.text?.isNotBlank()!! || association_code_member.text?.isNotBlank()!!

    /**
     * Stores the current input as a draft whenever fragment state is saved. The isAdded check
     * limits this to a fragment attached to its activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isAdded) saveAssociation()
    }


    /**
     * A fresh NewAssociation is built from the fields each time. If no country is selected,
     * viewModel.saveAssociation is not called, so any earlier draft stays as it was.
     */
    private fun saveAssociation() {
        val newAssociation = NewAssociation()
        getSelectedCountry()?.let { selectedCountry ->
            newAssociation.apply {
                name = association_name.text.toString()
                guestCode = association_code_host.text.toString()
                memberCode = association_code_member.text.toString()
                state = selectedCountry.first
                stateName = selectedCountry.second
            }
            viewModel.saveAssociation(newAssociation)
        }
    }


    private fun showValidationCodeDialog() {
        showInfoDialog(
            R.string.create_association_code_error,
            R.string.create_association_code_error_message
        )
    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
        association_state_spinner.adapter.getItem(0)
    }


    /**
     * The selected country is read later through getSelectedCountry, not stored here.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        association_state_spinner.adapter.getItem(position)
    }


    /**
     * Any id other than -1 counts as an existing association and switches the screen into edit
     * mode.
     */
    private fun isExistingAssociationId(associationId: Long): Boolean = associationId != -1L


    companion object {
        fun newInstance() = BasicsStepFragment()
    }
}
