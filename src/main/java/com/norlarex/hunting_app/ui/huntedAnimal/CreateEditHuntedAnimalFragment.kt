/*
 * Creates or edits the record of a shot animal, picking the mode from the navigation id: -1 means
 * a new record. In edit mode it loads details from the network, or from a local source when
 * offline during an individual hunt, and observers fill the form from the result. In create mode
 * it pre-fills the user name and hides the date and delete controls. Saving goes to the detail
 * view model for individual hunts and edits, or to the ongoing-hunt view model as an action for
 * group hunts. A success signal from either view model closes the screen by pressing back.
 */
package com.norlarex.hunting_app.ui.huntedAnimal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntAnimalAction
import com.norlarex.hunting_app.data.other.individual.HuntedAnimalOverview
import com.norlarex.hunting_app.data.other.individual.HuntedType
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.individual.HuntedAnimalApi
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.ui.hunt.ongoing.OngoingHuntViewModel
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.status.StatusDialogFragment
import com.norlarex.hunting_app.utils.extensions.getSelectedIndexFromRadioGroup
import com.norlarex.hunting_app.utils.extensions.setAdjustPan
import com.norlarex.hunting_app.utils.extensions.setOnOneClickListener
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.google.android.gms.maps.model.LatLng

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_create_edit_hunted_animal.*

import org.koin.android.viewmodel.ext.android.viewModel

class CreateEditHuntedAnimalFragment : StatusDialogFragment<HuntedAnimalDetailViewModel>() {

    private val navHostActivity by lazy {
        activity as NavHostActivity
    }

    /**
     * Lazy, so the navigation arguments are only read after the fragment has them; -1 is the
     * marker for creating rather than editing.
     */
    private val isNewHuntedAnimal by lazy {
        navArgs.huntedAnimalId == -1L
    }

    private val navArgs: CreateEditHuntedAnimalFragmentArgs by navArgs()

    /**
     * Used only for the group-hunt create path: it supplies the recording position and sends the
     * action, and its status stream closes the screen.
     */
    private val parentViewModel: OngoingHuntViewModel by viewModel()
    override val viewModel: HuntedAnimalDetailViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_edit_hunted_animal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setAdjustPan()
        setHasOptionsMenu(true)
        initViews()
        initDataObservers()
        initClickListeners()
        initInputWatchers()
    }

    private fun initViews() {
        if (isNewHuntedAnimal) {
            setUiToCreate()
        } else {
            // An existing record already has a type and user, so saving starts enabled; the
            // watchers re-check it after any change.
            btnSave.isEnabled = true
            fetchAnimalDetail()
            hideBackButton()
            btnSave.setText(R.string.record_hunt_save)
        }
    }

    private fun setUiToCreate() {
        navHostActivity.setToolbarTitle(R.string.hunt_type_new)
        btnSave.isEnabled = false
        huntTypeTitle.text = getString(R.string.choose_hunt_choose)
        userName.setText(viewModel.userName)
        dateOfHuntLayout.visibility = View.GONE
        btnDelete.visibility = View.GONE
    }

    private fun fetchAnimalDetail() {
        val huntedAnimalId = navArgs.huntedAnimalId
        // The local fallback is used only for individual hunts; otherwise the offline dialog is
        // shown and the form stays unfilled.
        if (isConnectedToInternet()) {
            viewModel.fetchHuntedAnimalDetail(huntedAnimalId)
        } else {
            if(navArgs.individualHunt) {
                viewModel.getShotAnimalDetail(huntedAnimalId)
            }else{
                showOfflineDialog()
            }
        }
    }

    private fun hideBackButton() {
        (requireActivity() as MainActivity).toggleToolbarBackButton(false)
    }

    private fun setDataToUi(data: HuntedAnimalOverview) {
        navHostActivity.setToolbarTitle(HuntedType.getTextFromType(data.type))
        // Every type other than WOUNDED selects the killed option.
        huntedAnimalTypeGroup.check(if (data.type == HuntedType.WOUNDED) R.id.radioWounded else R.id.radioKilled)
        userName.setText(data.user)
        dateOfHunt.text = viewModel.dateFormatter.format(data.shotAnimalTimeStamp)
        // Delete is offered only for the current user's own shot.
        btnDelete.visibility = if (data.myShot) View.VISIBLE else View.GONE
        note.setText(data.comment)
    }

    private fun initDataObservers() {
        observe(viewModel.huntedAnimalDetail, this::setDataToUi)
        // The local source can emit null, for example before a row exists, so null values are
        // skipped.
        observe(viewModel.huntedAnimalDetailDB){ data ->
            data?.let{
                setDataToUi(data)
            }
        }
        // Any emission closes the screen, whatever status it carries.
        observe(parentViewModel.recordAnimalStatus){
            requireActivity().onBackPressed()
        }
        // Only SUCCESS closes the screen; any other status leaves the form open for another try.
        observe(viewModel.huntedAnimalOperation) { status ->
            if (status == Result.Status.SUCCESS) requireActivity().onBackPressed()
        }
    }

    private fun initInputWatchers() {
        huntedAnimalTypeGroup.setOnCheckedChangeListener { _, _ ->
            checkInputFields()
        }
        userName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkInputFields()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun checkInputFields(){
        // An index of -1 means no radio button is checked.
        val isAnimalTypeChecked = huntedAnimalTypeGroup.getSelectedIndexFromRadioGroup() != -1
        btnSave.isEnabled = isAnimalTypeChecked && userName.text.isNotBlank()
    }

    private fun initClickListeners() {
        btnDelete.setOnOneClickListener {
            deleteHuntedAnimal()
        }
        btnSave.setOnOneClickListener {
            // The name is stored before the connectivity check, so it is kept even when the save
            // is aborted offline.
            viewModel.userName = userName.text.toString()
            if(!isConnectedToInternet()){
                showOfflineDialog()
                return@setOnOneClickListener
            }
            if (isNewHuntedAnimal) {//New hunted animal
                if(navArgs.individualHunt){
                    viewModel.createHuntedAnimal(
                        huntedAnimalData(location = viewModel.animalLocation)
                    )
                }else{
                    // Group hunts do not call the API here; the parent view model records the
                    // action at the chosen animal location.
                    parentViewModel.sendAnimalAction(viewModel.animalLocation!!, createNewOngoingAction())
                }

            } else {//Update existing hunted animal
                // Network data is preferred over the local copy. The stored timestamp, id, user
                // and position are kept, so only the type and note come from the form.
                viewModel.editHuntedAnimal(
                    navArgs.huntedAnimalId,
                    huntedAnimalData(data = viewModel.huntedAnimalDetail.value ?: viewModel.huntedAnimalDetailDB.value)
                )
            }
        }
    }

    private fun createNewOngoingAction(): HuntAnimalAction {
        // The selected radio index is sent as the type, with the current time and the name
        // captured when Save was pressed.
        return HuntAnimalAction(
            0,
            huntedAnimalTypeGroup.getSelectedIndexFromRadioGroup(),
            note.text.toString(),
            parentViewModel.getRecordAnimalPosition(),
            Calendar.getInstance().time,
            true,
            viewModel.userName
        )
    }

    private fun huntedAnimalData(
        data: HuntedAnimalOverview? = null,
        location: LatLng? = null
    ): HuntedAnimalApi {
        // When no existing data is passed, as in the create path, the timestamp is now, the id is
        // null, the user comes from the view model, and the position is taken from location.
        return HuntedAnimalApi(
            huntedAnimalTypeGroup.getSelectedIndexFromRadioGroup(),
            data?.shotAnimalTimeStamp ?: Calendar.getInstance().time,
            data?.shotAnimalId,
            note.text.toString(),
            data?.user ?: viewModel.userName,
            true,
            LatLngApi(
                data?.shotAnimalPosition?.latitude?.toString() ?: location?.latitude.toString(),
                data?.shotAnimalPosition?.longitude?.toString() ?: location?.longitude.toString()
            )
        )
    }

    private fun deleteHuntedAnimal() {
        if(isConnectedToInternet()){
            viewModel.deleteHuntedAnimal(navArgs.huntedAnimalId, navArgs.individualHunt)
        }else{
            showOfflineDialog()
        }
    }

    //region Toolbar options
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Close is shown only when editing, where the toolbar back button is hidden, so it is the
        // visible way out.
        menu.findItem(R.id.close).isVisible = navArgs.huntedAnimalId != -1L
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu first drops any items added by the activity, leaving only the close
        // item.
        menu.clear()
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item acts as back. Returning false leaves the event unconsumed.
        baseActivity.onBackPressed()
        return false
    }
    //endregion

    fun newInstance() = CreateEditHuntedAnimalFragment()
}
