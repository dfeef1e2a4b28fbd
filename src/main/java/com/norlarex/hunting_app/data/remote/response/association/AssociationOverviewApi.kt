/*
 * Summarizes an association by id and name, mapping the JSON "state" field to countryId.
 */
package com.norlarex.hunting_app.data.remote.response.association

import com.squareup.moshi.Json

data class AssociationOverviewApi(
    val associationId: Long,
    val associationName: String,
    @Json(name = "state")
    val countryId: String,
)
