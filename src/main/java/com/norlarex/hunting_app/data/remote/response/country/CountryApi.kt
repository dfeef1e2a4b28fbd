/*
 * Moshi model whose nullable country name comes from the JSON key state.
 */
package com.norlarex.hunting_app.data.remote.response.country

import com.squareup.moshi.Json

data class CountryApi(
    @Json(name = "state")
    val name: String?
)
