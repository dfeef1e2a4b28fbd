/*
 * Pairs an ad with whether it came from a notification.
 */
package com.norlarex.hunting_app.data.other

import com.norlarex.hunting_app.data.db.entity.Ad

data class AdToShow(val ad: Ad, val isFromNotification: Boolean)
