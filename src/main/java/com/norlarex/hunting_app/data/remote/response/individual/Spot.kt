/*
 * Holds one spot decoded by Moshi from its spotId and spotName keys, with a mutable mode for
 * display.
 */
package com.norlarex.hunting_app.data.remote.response.individual

import com.squareup.moshi.Json

data class Spot(
    @Json(name = "spotId") val id: Long,
    @Json(name = "spotName") val name: String,
    val lat: String,
    val lng: String,
    val isAvailable: Boolean,
    var mode: SpotMode = SpotMode.NEUTRAL
) {
    /**
     * An available spot maps to EMPTY and an unavailable one to FULL.
     */
    fun getMode(available: Boolean): SpotMode = if (available) SpotMode.EMPTY else SpotMode.FULL
}
