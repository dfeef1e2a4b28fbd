/*
 * Shows the detail of one hunted animal whose id comes from the navigation arguments. On view
 * creation it turns on the options menu, asks the view model for the detail, and then observes two
 * sources: a network result and a local database result. Both sources are drawn by the same
 * rendering method. Without a connection only an individual hunt is read from the database; any
 * other hunt shows the offline dialog and requests nothing. Every menu item takes the user back
 * up.
 */
package com.norlarex.hunting_app.ui.huntedAnimal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.individual.HuntedAnimalOverview
import com.norlarex.hunting_app.data.other.individual.HuntedType
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog

import kotlinx.android.synthetic.main.fragment_hunted_animal_detail.*

import org.koin.android.viewmodel.ext.android.viewModel

class HuntedAnimalDetailFragment : StatusFragment<HuntedAnimalDetailViewModel>() {

    companion object {

        fun newInstance() = HuntedAnimalDetailFragment()
    }

    override val viewModel: HuntedAnimalDetailViewModel by viewModel<HuntedAnimalDetailViewModel>()
    /**
     * Lazy, so the cast runs on first use after the fragment is attached; a host that is not a
     * NavHostActivity makes that cast throw.
     */
    private val navHostActivity by lazy { (activity as NavHostActivity) }
    private val navArgs: HuntedAnimalDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_hunted_animal_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        this.fetchDetail()
        this.initDataObservers()
    }

    private fun initDataObservers() {
        observe(viewModel.huntedAnimalDetail, { this.setDetailInfo(it) })
        // The database value is forced non-null, so an emitted null throws a NullPointerException
        // here.
        observe(viewModel.huntedAnimalDetailDB, { this.setDetailInfo(it!!) })
    }

    private fun fetchDetail() {
        val huntedAnimalId = navArgs.huntedAnimalId
        if (isConnectedToInternet()) {
            viewModel.fetchHuntedAnimalDetail(huntedAnimalId)
        } else {
            if (navArgs.individualHunt) {
                // Offline: read the individual hunt from the local DB
                viewModel.getShotAnimalDetail(huntedAnimalId)
            } else {
                // Without a connection, non-individual hunts are not looked up locally, so no
                // detail is requested and the dialog is all the user gets.
                showOfflineDialog()
            }
        }
    }

    private fun setDetailInfo(overview: HuntedAnimalOverview) {
        // The type maps to a string resource id, used directly as the toolbar title and resolved
        // for the label text; the icon is chosen from the same type.
        val textFromType = HuntedType.getTextFromType(overview.type)
        navHostActivity.setToolbarTitle(textFromType)
        typeOfHunt.text = getString(textFromType)
        note.text = overview.comment
        // The timestamp is formatted with the view model's formatter, so the date format is set
        // there, not in this view.
        dateOfHunt.text = viewModel.dateFormatter.format(overview.shotAnimalTimeStamp)
        userName.text = overview.user
        iconTypeOfHunt.setImageResource(HuntedType.getIconFromType(overview.type))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.close_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item navigates up, not only the close item; returning false leaves the event
        // unconsumed.
        findNavController().navigateUp()
        return false
    }
}
