/*
 * Keeps the draft of an association being created or edited in shared preferences, through
 * properties that read and write the prefs manager on every access, so values outlive the screen
 * that set them. It also exposes one-shot LiveData events. One carries the email list returned by
 * the server after an admin update, one the full country list and one the country matching a code.
 * Callers observe the events and then call the matching suspend method to fire them.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.association.DataEmail
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.data.other.association.NewAssociation
import com.norlarex.hunting_app.data.other.country.Country
import com.norlarex.hunting_app.data.other.country.CountryLocalDataSource
import com.norlarex.hunting_app.data.preferences.AssociationSharedPrefsManager
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import com.google.android.gms.maps.model.LatLng

class CreateEditAssociationRepository(
    private val dataSource: CountryLocalDataSource,
    private val apiService: ApiService,
    private val assocSharedPrefs: AssociationSharedPrefsManager
) : BaseRepository() {

    fun resetSavedData() = assocSharedPrefs.resetAll()

    /**
     * Fires once with the server's email list after updateAdminsEmails succeeds, so observers can
     * replace what they show.
     */
    val replaceEmails = SingleLiveEvent<PaginationObject<EmailItem>>()
    suspend fun updateAdminsEmails(
        accessCode: String,
        associationId: Long,
        data: DataEmail
    ): Result<PaginationObject<EmailItem>> =
        fetchFromServer(
            apiService.updateAdminsEmails(
                accessCode,
                associationId,
                data
            )
        ) {
            // LiveData.value must be set on the main thread, so the server call is expected to be
            // awaited from a main-thread coroutine.
            replaceEmails.value = it
        }

    // CreationData
    var associationId: Long
        get() = assocSharedPrefs.associationId
        set(value) {
            assocSharedPrefs.associationId = value
        }

    /**
     * Only the address strings are stored. Reading rebuilds EmailItem objects whose itemId is the
     * address itself, so two equal addresses get the same id.
     */
    var emails: List<EmailItem>?
        get() = assocSharedPrefs.emails?.convertEmailsToEmailItem()
        set(value) {
            assocSharedPrefs.emails = value?.map { it.email }
        }

    var newAssociation: NewAssociation?
        get() = assocSharedPrefs.association
        set(value) {
            assocSharedPrefs.association = value
        }

    var latLngs: List<LatLng>?
        get() = assocSharedPrefs.latlngs
        set(value) {
            assocSharedPrefs.latlngs = value
        }

    var groundClosed: Boolean
        get() = assocSharedPrefs.groundClosed
        set(value) {
            assocSharedPrefs.groundClosed = value
        }


    // CountryLocalDataSource
    val countries = SingleLiveEvent<List<Country>>()
    val selectedCountry = SingleLiveEvent<Country>()

    suspend fun fetchCountries() {
        countries.value = dataSource.getCountries()
    }

    /**
     * Looks up the full country list and publishes the entry whose id equals the code, rather than
     * returning it.
     */
    suspend fun getCodeToCountryName(code: String) {
        val countryList = dataSource.getCountries()
        // first throws NoSuchElementException when no country has this id, so the code must come
        // from the same data source.
        selectedCountry.value = countryList.first { it.id == code }
    }


    /**
     *  Extensions Functions
     **/

    private fun List<String>.convertEmailsToEmailItem(): List<EmailItem> {
        // An empty stored list gives a new empty list.
        if (this.isEmpty()) return mutableListOf()
        return mutableListOf<EmailItem>().apply {
            this@convertEmailsToEmailItem.forEach { email ->
                this.add(EmailItem(itemId = email, email = email))
            }
        }
    }

    /**
     * Writes the strings straight to preferences, doing what the emails setter does but without
     * first mapping from EmailItem.
     */
    fun replaceEmails(emails: List<String>) {
        assocSharedPrefs.emails = emails
    }
}
