/*
 * Pairs a hunt's status with an end date, which may be null.
 */
package com.norlarex.hunting_app.data.db.entity

import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus
import java.util.Date

data class HuntStatusAndTime(
    val status : HuntStatus,
    val endDate: Date?,
)
