/*
 * Describes the state of an ongoing hunt for Moshi, renaming the JSON keys chaseState,
 * chaseActions and chaseShotAnimals. Every field is nullable with a null default.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.ongoing

import com.squareup.moshi.Json

data class HuntStateApi(
    @Json(name = "chaseState")
    val status: Int? = null,
    val endTimeStamp: String? = null,
    val users: List<UserInfoApi>? = null,
    @Json(name = "chaseActions")
    val actions: List<HuntActionApi>? = null,
    @Json(name = "chaseShotAnimals")
    val shotAnimals: List<HuntAnimalApi>? = null
)
