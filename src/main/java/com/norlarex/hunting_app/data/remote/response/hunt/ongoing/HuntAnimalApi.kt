/*
 * Moshi model of a shot animal in an ongoing hunt, with its type, time, position, comment and
 * username.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.ongoing

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.squareup.moshi.Json

/**
 * Only shotAnimalId and huntTypeId have no defaults, so callers must pass them; myShot is non-null
 * and defaults to true.
 */
data class HuntAnimalApi(
    @Json(name = "shotAnimalId")
    val shotAnimalId: Long?,
    @Json(name = "type")
    val huntTypeId: Int?,
    @Json(name = "shotAnimalTimeStamp")
    val timeStamp: String? = null,
    @Json(name = "shotAnimalPosition")
    val animalPosition: LatLngApi? = null,
    @Json(name = "comment")
    val comment: String? = null,
    @Json(name = "myShot")
    val myShot: Boolean = true,
    @Json(name = "username")
    val userName: String? = null
)
