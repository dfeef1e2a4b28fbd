/*
 * Loads one ad by id for a banner screen and, when observers receive it, records that the ad was
 * shown. Loading posts the repository result to private live data. The public mapping then, on the
 * IO dispatcher, saves a show timestamp, moves the ad's state forward and stores the next show
 * date. Ads opened from a notification are shown but never updated.
 */
package com.norlarex.hunting_app.ui.adBanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.norlarex.hunting_app.data.db.entity.Ad
import com.norlarex.hunting_app.data.other.AdState
import com.norlarex.hunting_app.data.repository.AdRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdBannerViewModel(
        val adId: Long,
        private val isFromNotification: Boolean,
        private val adRepository: AdRepository
) : StatusViewModel() {

    private val _ad = MutableLiveData<Ad>()
    // Every emitted ad is recorded as shown in the background; one mapping, so a new observer
    // does not replay it
    val ad: LiveData<Ad> = Transformations.map(_ad) {
        launch(Dispatchers.IO) {
            handleAdShown(it)
        }
        return@map it
    }

    fun loadAd() = launch(Dispatchers.IO) {
        delay(100)
        _ad.postValue(adRepository.getAd(adId))
    }

    private fun handleAdShown(ad: Ad) {
        // Notification-opened ads keep their state, next show date and the last-show timestamp
        // unchanged.
        if (isFromNotification) return

        adRepository.updateLastAdShowTimestamp(System.currentTimeMillis())

        val nextShowDate = calculateAdNextShowDate(ad)
        // Each showing moves the state one step: NOT_SHOWN becomes SHOWN_ONCE, then SHOWN, and
        // SHOWN stays SHOWN.
        val state = when (ad.state) {
            AdState.NOT_SHOWN -> AdState.SHOWN_ONCE
            AdState.SHOWN_ONCE -> AdState.SHOWN
            AdState.SHOWN -> AdState.SHOWN
        }

        adRepository.updateAd(ad.copy(state = state, nextShowDate = nextShowDate))
    }

    private fun calculateAdNextShowDate(ad: Ad): Date {
        // An existing date is kept, so the midpoint is computed only on the first recorded
        // showing.
        if (ad.nextShowDate != null) return ad.nextShowDate

        val now = Date()

        // Midpoint between now and validTo, for example now at day 0 and validTo at day 10 gives
        // day 5; a validTo already past gives a date before now.
        return Date(now.time + (ad.validTo.time - now.time) / 2)
    }

}
