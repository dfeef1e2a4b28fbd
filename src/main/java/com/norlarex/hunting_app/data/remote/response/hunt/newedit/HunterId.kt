/*
 * Pairs a chase id with an id read from JSON key chaseDirectionId.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.newedit

import com.squareup.moshi.Json

data class HunterId(
    val chaseId: Int,
    @Json(name = "chaseDirectionId") val hunterId: Long
)
