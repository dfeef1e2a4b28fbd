/*
 * Searches the associations within one country, reached from the country detail screen with only
 * the country code. It uses the same base fragment and paging types as that screen, turns in-list
 * searching on and the menu off. Its view model is requested under its own label rather than the
 * detail screen's.
 */
package com.norlarex.hunting_app.ui.home

import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.data.other.association.AssociationPagingRequestData
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KClass

class CountryDetailSearchFragment : AllAssociationsFragment<AssociationPagingRequestData, AssociationOverview>() {
    override val fragmentTitleResId = null
    override val listSupportTextResId = R.string.home_chooseAssociation
    override val emptyTitleResId = R.string.home_noAssociations
    /**
     * There is no menu here because the search entry point is on the detail screen.
     */
    override val hasOptionsMenu = false
    override val isSearchingAvailable = true

    /**
     * No short name reaches this screen, so unlike the detail screen this class sets no toolbar
     * title.
     */
    private val navArgs by navArgs<CountryDetailSearchFragmentArgs>()

    // The generic view model class is narrowed to the concrete type arguments of this fragment.
    @Suppress("UNCHECKED_CAST")
    override val viewModel: AllAssociationsViewModel<AssociationPagingRequestData, AssociationOverview>
            by viewModelByClass(
                    AllAssociationsViewModel::class as KClass<AllAssociationsViewModel<AssociationPagingRequestData, AssociationOverview>>,
                    null, "COUNTRY_SEARCH_DETAIL", null
            ) { parametersOf(navArgs.selectedCountryCode) }

    /**
     * A tap opens the same association code screen as the detail screen. A null name throws at !!
     * before navigating.
     */
    override fun onItemClick(item: AssociationOverview) {
        // The array has the same shape as on the detail screen: name, the id as text, empty codes.
        val fragment = CountryDetailSearchFragmentDirections.actionCountryDetailSearchFragmentToAssociationCode(
                arrayOf(item.name!!, item.id.toString(), "", "")
        )
        navigateSafe(fragment)
    }

}
