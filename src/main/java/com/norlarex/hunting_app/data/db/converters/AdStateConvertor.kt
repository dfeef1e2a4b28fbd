/*
 * Stores AdState in Room as its constant name; reading a name that no constant has makes valueOf
 * throw.
 */
package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.norlarex.hunting_app.data.other.AdState

class AdStateConvertor {

    @TypeConverter
    fun toAdState(name: String) = AdState.valueOf(name)

    @TypeConverter
    fun fromAdState(adState: AdState) = adState.name

}
