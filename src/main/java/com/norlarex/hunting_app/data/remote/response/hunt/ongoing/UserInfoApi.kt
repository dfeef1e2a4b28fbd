/*
 * Describes one user entry in the hunt state for Moshi, renaming the keys userId, userPosition and
 * userChaseRole. All fields are nullable with null defaults.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.ongoing

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.squareup.moshi.Json

data class UserInfoApi(
    @Json(name = "userId")
    val id: String? = null,
    @Json(name = "userPosition")
    val position: LatLngApi? = null,
    @Json(name = "userChaseRole")
    val huntRole: Int? = null,
    val lastSeen: String? = null
)
