package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.norlarex.hunting_app.data.db.entity.HuntType

class HuntTypeConverter {
    @TypeConverter
    fun getType(ordinal: Int?): HuntType? {
        // first throws NoSuchElementException when no ordinal matches, including a null column.
        return HuntType.values().first { it.ordinal == ordinal }
    }

    @TypeConverter
    fun getTypeInt(type: HuntType?): Int? {
        return type?.type
    }
}
