/*
 * Holds an association's member and guest access codes, read from JSON by Moshi and parcelable.
 */
package com.norlarex.hunting_app.data.remote.response.association

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccessCodeApi(
    @Json(name = "memberCode")
    var memberCode: String,

    @Json(name = "guestCode")
    var guestCode: String
): Parcelable
