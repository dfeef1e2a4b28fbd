/*
 * Response model for a campaign: an ID, a from–to validity window, picture position and color
 * string.
 */
package com.norlarex.hunting_app.data.remote.response

import com.norlarex.hunting_app.data.other.CampaignPicturePosition
import java.util.Date

data class Campaign(
	val campaignID: Long,
	val validFrom: Date,
	val validTo: Date,
	val picturePosition: CampaignPicturePosition,
	val crossColor: String,
)
