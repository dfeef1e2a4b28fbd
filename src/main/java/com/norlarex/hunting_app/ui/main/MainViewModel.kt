package com.norlarex.hunting_app.ui.main

import androidx.lifecycle.LiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.AdState
import com.norlarex.hunting_app.data.other.AdToShow
import com.norlarex.hunting_app.data.repository.AdRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(private val adRepository: AdRepository) : StatusViewModel() {

    private val _adToShow = SingleLiveEvent<AdToShow>()
    val adToShow: LiveData<AdToShow> = _adToShow

    fun fetchCampaigns(notificationCampaignId: Long? = null) {
        // FETCH ONLY WHEN THE REPOSITORY ALLOWS A REFRESH OR A PUSH CAMPAIGN ID IS GIVEN;
        // OTHERWISE NOTHING IS POSTED.
        if (adRepository.canRefreshAds() || notificationCampaignId != null) {
            // WHEN USER RECEIVES A PUSH MESSAGE ABOUT SOME AD WE FETCH CAMPAIGNS
            runLongOperation(
                operation = { adRepository.fetchCampaigns() },
                onSuccess = { findAdToShow(notificationCampaignId) },
                onError = { findAdToShow(notificationCampaignId); true }
            )
        }
    }

    /**
     * ALSO RUNS AFTER A FAILED FETCH, SO ADS ALREADY STORED CAN STILL BE SHOWN.
     */
    private fun findAdToShow(notificationCampaignId: Long?) = launch {
        // WORK RUNS OFF THE MAIN THREAD, SO RESULTS USE POSTVALUE.
        withContext(Dispatchers.IO) {
            val ads = adRepository.getAds()

            // WITH A NULL ID THIS NEVER MATCHES, SO THE DATE RULES BELOW DECIDE.
            val adFromNotification = ads.find { notificationCampaignId != null && it.adId == notificationCampaignId }
            if (adFromNotification != null) {
                _adToShow.postValue(AdToShow(adFromNotification, notificationCampaignId != null))
                return@withContext // A PUSH MESSAGE ALWAYS DISPLAYED
            }

            // ONE TIMESTAMP KEEPS BOTH SEARCHES CHECKING THE SAME MOMENT.
            val now = Date()

            // IF THERE IS NO PUSH MESSAGE, WE TRY TO SHOW AN AD THAT HASN'T BEEN SHOWN YET
            var adToShow = ads.find { it.state == AdState.NOT_SHOWN && now.before(it.validTo) && now.after(it.validFrom) }

            //<-- HERE IS WHERE YOU CAN MAKE DIFFERENT RULES FOR DISPLAYING AN AD

            // IF THERE IS NO AD TO SHOW, BUT THERE IS SOME AD TO REMIND
            if (adToShow == null)
                // AN AD WITH NO NEXT SHOW DATE IS NEVER REMINDED; ALL DATE BOUNDS ARE EXCLUSIVE.
                adToShow = ads.find { it.nextShowDate?.let { nextShowDate -> now.before(it.validTo) && now.after(nextShowDate) } ?: false && it.state == AdState.SHOWN_ONCE }

            if (adToShow != null)
                _adToShow.postValue(AdToShow(adToShow, notificationCampaignId != null))
        }
    }
}
