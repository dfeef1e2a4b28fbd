/*
 * One entry of the countries JSON resource, holding a code and its Czech, English and German
 * names.
 */
package com.norlarex.hunting_app.data.other.country

import com.squareup.moshi.Json

data class CountryFromJson(
    val id: String,
    @Json(name = "cz") val czName: String,
    @Json(name = "en") val enName: String,
    @Json(name = "de") val deName: String
)
