/*
 * Paging view model that builds request factories from a fixed country code and an optional search
 * query, then hands them to PagingViewModel.fetchPagedData. The caller supplies the factory
 * builder, so request types vary per screen.
 */
package com.norlarex.hunting_app.ui.home

import com.norlarex.hunting_app.data.other.OneLineItem
import com.norlarex.hunting_app.data.other.paging.PagingRequestData
import com.norlarex.hunting_app.data.repository.PagingRepository
import com.norlarex.hunting_app.ui.paging.PagingViewModel

class AllAssociationsViewModel<T : PagingRequestData, R : OneLineItem>(
    private val repository: PagingRepository<T, R>,
    private val countryCode: String?,
    private val showAll: Boolean,
    private val getPagingRequestFactory: (countryCode: String?, searchQuery: String?) -> PagingRequestData.Factory<T>
) : PagingViewModel<T, R>(repository) {

    companion object {
        const val COUNTRY_LIST = "COUNTRY_LIST"
        const val COUNTRY_SEARCH_DETAIL = "COUNTRY_SEARCH_DETAIL"
        const val COUNTRY_DETAIL = "COUNTRY_DETAIL"
    }

    /**
     * With showAll false, nothing loads until searchData is called.
     */
    init {
        // Loads the unfiltered list at once, using a null query.
        if (showAll) {
            fetchPagedData(getPagingRequestFactory(countryCode, null))
        }
    }

    /**
     * Every call builds a new factory with the same country code and the given query, replacing
     * the current paged data source.
     */
    fun searchData(searchQuery: String) {
        fetchPagedData(getPagingRequestFactory(countryCode, searchQuery))
    }
}
