/*
 * Wraps an association payload, read from the JSON key "huntingAssociation", together with the
 * user's role id, and converts between it and the local Association entity in both directions.
 */
package com.norlarex.hunting_app.data.remote.response.association

import android.os.Parcelable
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.other.association.UserRole
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssociationDetailApi(
    @Json(name = "huntingAssociation")
    val association: AssociationApi,
    val userRole: Int
): Parcelable{
    /**
     * The default instance is an empty association with the member role's id.
     */
    constructor() : this(
        AssociationApi(),
        UserRole.MEMBER.id
    )

    /**
     * The API state fills both countryId and country, and edited is the time of conversion.
     */
    fun toAssociation(): Association{
        return Association(
            id = association.associationId,
            countryId = association.state,
            name = association.associationName,
            country = association.state,
            memberCode = association.accessCodes.memberCode,
            guestCode = association.accessCodes.guestCode,
            edited = System.currentTimeMillis(),
            adminEmails = association.adminEmails
        )
    }

    /**
     * Builds from the arguments alone, ignoring this object's own fields; the entity's country
     * becomes the state, countryId and edited are dropped, and admin emails are copied into a new
     * mutable list.
     */
    fun fromAssociation(assoc: Association, userRole: UserRole) = AssociationDetailApi(
        AssociationApi(
            assoc.id, assoc.name, AccessCodeApi(assoc.memberCode, assoc.guestCode), assoc.adminEmails.toMutableList(), assoc.country
        ), userRole.id
    )
}
