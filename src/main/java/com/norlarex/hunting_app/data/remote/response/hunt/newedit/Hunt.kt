/*
 * Moshi model of a hunt being created or edited, where every field is nullable and optional.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.newedit

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.squareup.moshi.Json

/**
 * The name maps to JSON key chaseName and defaults to an empty string; chaseDirections holds one
 * point list per direction.
 */
data class Hunt(
    val chaseId: Long? = null,
    val chaseState: Int? = null,
    val endTimeStamp: String? = null,
    @Json(name = "chaseName") val name: String? = "",
    val huntedAnimals: List<Int>? = null,
    val chaseBorders: List<LatLngApi>? = null,
    val chaseDirections: List<List<LatLngApi>>? = null
)
