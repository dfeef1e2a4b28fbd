/*
 * Lets Room store Date as epoch milliseconds in a Long column and back; null passes through as
 * null both ways.
 */
package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import java.util.Date

class DateConverters {

    @TypeConverter
    fun fromLongToDate(date: Long?): Date? = date?.let { Date(date) }

    @TypeConverter
    fun fromDateToLong(date: Date?): Long? = date?.time

}
