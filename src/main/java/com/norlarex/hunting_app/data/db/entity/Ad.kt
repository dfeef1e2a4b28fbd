/*
 * Room table of ads, one row per adId, holding a validity window, picture placement, cross colour
 * and how far the ad has been shown.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlarex.hunting_app.data.other.AdState
import com.norlarex.hunting_app.data.other.CampaignPicturePosition
import java.util.Date

/**
 * A new Ad starts as NOT_SHOWN with no nextShowDate unless the caller supplies them.
 */
@Entity
data class Ad(@PrimaryKey val adId: Long,
              val validFrom: Date,
              val validTo: Date,
              val picturePosition: CampaignPicturePosition,
              val crossColor: String,
              val state: AdState = AdState.NOT_SHOWN,
              val nextShowDate: Date? = null)
