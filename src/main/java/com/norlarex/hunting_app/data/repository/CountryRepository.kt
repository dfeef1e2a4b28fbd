/*
 * Loads the country list through the paging contract, turning each server entry into a Country by
 * passing its name to the local data source. On success the items are re-sorted alphabetically for
 * the device locale. Any other result is returned unchanged.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.other.country.Country
import com.norlarex.hunting_app.data.other.country.CountryLocalDataSource
import com.norlarex.hunting_app.data.other.country.CountryPagingRequestData
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import java.text.Collator
import java.util.Locale

class CountryRepository(
    private val apiService: ApiService,
    private val countryLocalDataSource: CountryLocalDataSource
) : BaseRepository(),
    PagingRepository<CountryPagingRequestData, Country> {

    override suspend fun fetchPagedData(pagingRequestData: CountryPagingRequestData): Result<PaginationObject<Country>> {
        var resp = fetchPagedDataFromServer(
            call = apiService.fetchCountries()
        ) {
            countryLocalDataSource.mapCodeToCountry(it.name)
        }
        // Only a successful response is re-sorted. Errors and loading states pass through as
        // received.
        if (resp.status == Result.Status.SUCCESS) {
            // A Collator orders names by the device language's rules, so accented names sort among
            // their base letters rather than after Z as plain string comparison would.
            val collator = Collator.getInstance(Locale.getDefault())
            // If the response has no data or no items, the success result is rebuilt with an empty
            // list instead of null.
            val sortedCountries = resp.data?.items?.sortedWith(
                compareBy(collator) { it.name }
            ) ?: emptyList()
            resp = Result.success(PaginationObject(sortedCountries))
        }
        return resp
    }

}
