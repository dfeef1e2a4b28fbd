/*
 * Moshi model of one action recorded in an ongoing hunt, with every field nullable.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.ongoing

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.squareup.moshi.Json

/**
 * Property names differ from JSON keys: id reads actionId, actionId reads action, and animalId
 * reads animal.
 */
data class HuntActionApi(
    @Json(name = "actionId")
    val id: Int? = null,
    @Json(name = "actionTimeStamp")
    val timeStamp: String? = null,
    @Json(name = "animal")
    val animalId: String? = null,
    @Json(name = "action")
    val actionId: Int? = null,
    @Json(name = "actionPosition")
    val position: LatLngApi? = null,
)
