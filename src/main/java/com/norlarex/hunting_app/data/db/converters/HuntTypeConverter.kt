package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.norlarex.hunting_app.data.db.entity.HuntType

class HuntTypeConverter {
    @TypeConverter
    fun getType(ordinal: Int?): HuntType? {
        // A null column, or an ordinal that no type has, reads as null.
        return HuntType.values().firstOrNull { it.ordinal == ordinal }
    }

    @TypeConverter
    fun getTypeInt(type: HuntType?): Int? {
        return type?.type
    }
}
