/*
 * Mirrors server campaigns into the local ad table and records when an ad was last shown.
 * fetchCampaigns asks for campaigns in the app's language, then, in one transaction, replaces
 * every stored ad while keeping each matching ad's state and next show date. Single-ad reads and
 * updates go straight to the DAO, and the last-show timestamp lives in shared preferences.
 */
package com.norlarex.hunting_app.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.HuntingDatabase
import com.norlarex.hunting_app.data.db.dao.AdDao
import com.norlarex.hunting_app.data.db.entity.Ad
import com.norlarex.hunting_app.data.other.AdState
import com.norlarex.hunting_app.data.preferences.AdSharedPrefsManager
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Campaign
import com.norlarex.hunting_app.data.remote.response.Items
import com.norlarex.hunting_app.data.remote.response.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdRepository(
    private val appContext: Context,
    private val apiService: ApiService,
    private val adDao: AdDao,
    private val database: HuntingDatabase,
    private val adsPrefsManager: AdSharedPrefsManager,
) : BaseRepository() {

    suspend fun fetchCampaigns(): Result<Items<Campaign>> = fetchFromServer(apiService.fetchCampaigns(appContext.resources.getString(R.string.app_language))) { items ->
        withContext(Dispatchers.IO) {
            // Room commits the delete and the insert together, and an exception rolls both back,
            // so the old ads survive a failed refresh.
            database.runInTransaction {
                // Fetch current ads from the DB to preserve the state and nextShowDate data
                val currentAds = adDao.getAllAds()

                // Delete all current ads
                adDao.deleteAll()

                // Set current ads with preserved data
                adDao.insertAll(items?.items.orEmpty().map {
                    // Campaigns are matched to stored ads by ID. A new campaign starts as
                    // NOT_SHOWN with no next show date, and stored ads missing from the response
                    // are dropped.
                    val ad = currentAds.find { storedAd -> storedAd.adId == it.campaignID }
                    Ad(it.campaignID, it.validFrom, it.validTo,
                        it.picturePosition, it.crossColor,
                        ad?.state ?: AdState.NOT_SHOWN, ad?.nextShowDate)
                })
            }
        }
    }

    fun updateAd(updatedAd: Ad) =
        adDao.updateAd(updatedAd)

    fun getAd(adId: Long): Ad? {
        return adDao.getAd(adId)
    }

    fun getAdLV(adId: Long): LiveData<Ad> {
        return adDao.getAdLV(adId)
    }

    suspend fun getAds() =
        adDao.getAllAds()

    fun updateLastAdShowTimestamp(timestamp: Long) =
        adsPrefsManager.setLastAdShowTimestamp(timestamp)

    /**
     * The gap must be strictly over 86,400,000 ms (24 hours): an ad shown 25 hours ago gives true,
     * and one shown 23 hours ago gives false.
     */
    fun canRefreshAds(): Boolean =
        (System.currentTimeMillis() - adsPrefsManager.getLastAdShowTimestamp()) > 24 * 60 * 60 * 1000

}
