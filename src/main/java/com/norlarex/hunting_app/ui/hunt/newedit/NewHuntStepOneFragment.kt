/*
 * First step of creating or editing a hunt. The user types a hunt name and picks animals from a
 * list. The continue button is enabled only while the name is not blank and at least one animal is
 * selected. All state goes through a NewHuntViewModel: on start the fragment asks it to restore
 * the saved basics, and on stop it writes the current name and selection back. Continue copies the
 * name and the selected animals into the view model and asks it to navigate to step two, while
 * back asks it to pop.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.hideKeyboard
import kotlinx.android.synthetic.main.fragment_new_hunt_step_one.view.*
import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

class NewHuntStepOneFragment: StatusFragment<NewHuntViewModel>() {

    companion object {
        fun newInstance() = NewHuntStepOneFragment()
    }

    // the view model is shared with the parent fragment
    override val viewModel by viewModelByClass(NewHuntViewModel::class, null, null, { parentFragment!! }, emptyParameterDefinition())

    /**
     * Every selection toggle in the list re-runs the continue-button check.
     */
    private val adapter = AnimalAdapter(object : AnimalAdapter.OnAnimalInteractionListener{
        override fun onAnimalSelectionChanged(animal: Animal) {
            checkContinueButtonAvailability()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start and registered with this fragment as lifecycle owner, so while it
        // is active, back goes through the view model's navigation instead of the activity's
        // default handling.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.navigateTo(NewHuntNavigation.POP_FRAGMENT)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_hunt_step_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewListeners()
        initDataObservers()
    }

    private fun initViews() {
        initRecycler()
    }

    private fun initRecycler() {
        view!!.recyclerAnimals.layoutManager = LinearLayoutManager(context)
        view!!.recyclerAnimals.adapter = adapter
    }

    private fun initViewListeners() {
        view!!.nameInputEdit.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = checkContinueButtonAvailability()
        })
        view!!.btnContinue.setOnClickListener {
            hideKeyboard()
            // The name is null when the edit text holds no text.
            viewModel.huntName.value = view!!.nameInputEdit.text?.toString()
            viewModel.selectedAnimalsToHunt.value = adapter.items?.filter { it.isSelected }
            viewModel.navigateTo(NewHuntNavigation.STEP_TWO)
        }
    }

    private fun initDataObservers() {
        viewModel.allAnimals.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            checkContinueButtonAvailability()
        })
        // setText also fires the TextWatcher, so the button is re-checked twice here.
        observe(viewModel.huntName) {
            view!!.nameInputEdit.setText(it)
            checkContinueButtonAvailability()
        }
    }

    private fun checkContinueButtonAvailability() {
        // For example, a name of "  " with two animals selected leaves the button disabled, and so
        // does "Deer" with none selected.
        view!!.btnContinue.isEnabled = !view!!.nameInputEdit.text.isNullOrBlank() && isAtLeastOneAnimalSelected()
    }

    /**
     * Elvis binds tighter than >=, so this reads (size ?: 0) >= 1, and a null item list counts as
     * nothing selected.
     */
    private fun isAtLeastOneAnimalSelected() = adapter.items?.filter { it.isSelected }?.size ?: 0 >= 1

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the name and selection backed up in onStop come back through the
        // observers.
        viewModel.getHuntBasicsSavedState()

        (parentFragment as? NewHuntFragment)?.setToolbarTitleForCreateOrEdit(viewModel.newHuntMode)
    }

    override fun onStop() {
        super.onStop()

        // when we stop this fragment, we have to back up all the data
        viewModel.saveHuntBasicsState(view!!.nameInputEdit.text?.toString(), adapter.items?.filter { it.isSelected } ?: listOf())
    }
}
