package com.norlarex.hunting_app.ui.home

import com.norlarex.hunting_app.data.other.OneLineItem
import com.norlarex.hunting_app.data.other.paging.PagingRequestData
import com.norlarex.hunting_app.data.repository.PagingRepository
import com.norlarex.hunting_app.ui.paging.PagingViewModel

class AllAssociationsViewModel<T : PagingRequestData, R : OneLineItem>(
    private val pagingRepository: PagingRepository<T, R>,
    private val selectedCountryCode: String?,
    private val fetchDataOnCreate: Boolean,
    private val getPagingRequestFactory: (countryCode: String?, searchQuery: String?) -> PagingRequestData.Factory<T>
) : PagingViewModel<T, R>(pagingRepository) {

    companion object {
        const val COUNTRY_LIST = "COUNTRY_LIST"
        const val COUNTRY_SEARCH_DETAIL = "COUNTRY_SEARCH_DETAIL"
        const val COUNTRY_DETAIL = "COUNTRY_DETAIL"
    }

    /**
     * With fetchDataOnCreate false, nothing loads until searchData is called.
     */
    init {
        if (fetchDataOnCreate) {
            fetchPagedData(getPagingRequestFactory(selectedCountryCode, null))
        }
    }

    /**
     * Keeps the country code and changes only the query, each time with a new request factory.
     */
    fun searchData(searchQuery: String) {
        fetchPagedData(getPagingRequestFactory(selectedCountryCode, searchQuery))
    }
}
