/*
 * Lists the associations of one country, picked by the country code and short name that arrive as
 * navigation arguments. The code is passed into the view model and the short name goes to the
 * toolbar. A tap on an association, or on the search menu item, opens another screen and passes
 * these values on.
 */
package com.norlarex.hunting_app.ui.home

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.data.other.association.AssociationPagingRequestData
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KClass

class CountryDetailFragment : AllAssociationsFragment<AssociationPagingRequestData, AssociationOverview>() {
    override val fragmentTitleResId = null
    override val listSupportTextResId = R.string.home_chooseAssociation
    override val emptyTitleResId = R.string.home_noAssociations
    /**
     * The menu is enabled so the search item handled in onOptionsItemSelected is available.
     * In-list searching stays off because searching happens on a separate screen.
     */
    override val hasOptionsMenu = true
    override val isSearchingAvailable = false

    /**
     * These arguments are read lazily. The view model's parameter lambda reads selectedCountryCode
     * from them, so the fragment's arguments must be set before viewModel is first used.
     */
    private val navArgs by navArgs<CountryDetailFragmentArgs>()

    // The generic view model class is narrowed to the concrete type arguments of this fragment.
    @Suppress("UNCHECKED_CAST")
    override val viewModel: AllAssociationsViewModel<AssociationPagingRequestData, AssociationOverview>
            by viewModelByClass(
                    AllAssociationsViewModel::class as KClass<AllAssociationsViewModel<AssociationPagingRequestData, AssociationOverview>>,
                    null, "COUNTRY_DETAIL", null
            ) { parametersOf(navArgs.selectedCountryCode) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the short name is the last title written during
        // view creation.
        navHostActivity.setToolbarTitle(navArgs.selectedCountryShortName)
    }

    /**
     * An association with a null name throws at the !! below before any navigation starts.
     */
    override fun onItemClick(item: AssociationOverview) {
        // The array order is name, the id as text, then two empty codes; the receiving screen reads it by
        // position.
        val fragment = CountryDetailFragmentDirections.actionCountryDetailFragmentToAssociationCode(
                arrayOf(item.name!!, item.id.toString(), "", "")
        )
        navigateSafe(fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.search -> {
            // Only the country code is passed on, and the search screen's view model takes it as
            // its parameter.
            val fragment = CountryDetailFragmentDirections.actionCountryDetailFragmentToCountryDetailSearchFragment(
                    navArgs.selectedCountryCode
            )
            navigateSafe(fragment)
            // Returning true marks the item as handled, and any other item is passed to the
            // superclass.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

}
