/*
 * Models an association as the remote API returns it: id, name, access codes, admin emails and a
 * state string.
 */
package com.norlarex.hunting_app.data.remote.response.association

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssociationApi(
    val associationId: Long,
    val associationName: String,
    val accessCodes: AccessCodeApi,
    val adminEmails: MutableList<String>,
    val state: String,
): Parcelable{
    /**
     * Defaults are a zero id, empty strings, no admins and both codes set to "0000".
     */
    constructor() :
            this(
                0,
                "",
                AccessCodeApi("0000", "0000"),
                mutableListOf(),
                ""
            )
}
