/*
 * Maps HuntStatus to and from its integer id for Room; a stored id that HuntStatus.toHuntStatus
 * cannot resolve reads back as INACTIVE.
 */
package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus

class HuntConvertors {

    @TypeConverter
    fun toHuntStatus(id: Int): HuntStatus = HuntStatus.toHuntStatus(id) ?: HuntStatus.INACTIVE

    @TypeConverter
    fun fromHuntStatus(huntStatus: HuntStatus) = huntStatus.id

}
