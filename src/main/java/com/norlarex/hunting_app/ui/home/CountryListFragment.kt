/*
 * Shows the top-level list of countries, the first step before choosing an association. Its view
 * model gets no parameters, and a tap passes the country's id and name as navigation arguments to
 * the country detail screen.
 */
package com.norlarex.hunting_app.ui.home

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.country.Country
import com.norlarex.hunting_app.data.other.country.CountryPagingRequestData
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

class CountryListFragment : AllAssociationsFragment<CountryPagingRequestData, Country>() {
    /**
     * Unlike both country-specific screens, this one has a fixed title resource.
     */
    override val fragmentTitleResId = R.string.layout_associations
    override val listSupportTextResId = R.string.home_chooseCountry
    override val emptyTitleResId = R.string.home_noCountries
    override val hasOptionsMenu = false
    /**
     * This screen has no navigation arguments, so the view model below gets an empty parameter
     * definition instead of a country code.
     */
    override val isSearchingAvailable = false

    // The generic view model class is narrowed to the concrete type arguments of this fragment.
    @Suppress("UNCHECKED_CAST")
    override val viewModel: AllAssociationsViewModel<CountryPagingRequestData, Country>
            by viewModelByClass(
                    AllAssociationsViewModel::class as KClass<AllAssociationsViewModel<CountryPagingRequestData, Country>>,
                    null, "COUNTRY_LIST", null, emptyParameterDefinition()
            )

    override fun onItemClick(item: Country) {
        val fragment = CountryListFragmentDirections.actionCountryListFragmentToCountryDetailFragment(
            item.id,
            item.name)
        navigateSafe(fragment)
    }

}
