/*
 * One hunt participant's id, map position, update timing and role, and every field may be null.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class UserInfo(
    val id: String?,
    val position: LatLng?,
    val lastUpdateTimeInSeconds: Int?,
    val lastSeenDate: Date?,
    val userRole: UserRole?
)
