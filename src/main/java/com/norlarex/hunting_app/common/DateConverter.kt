/*
 * A Moshi adapter that parses API date strings into Date and formats them back, using one
 * SimpleDateFormat built with Locale.US so the output does not change with the device locale.
 */
package com.norlarex.hunting_app.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.norlarex.hunting_app.utils.API_DATE_TIME_FORMAT
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes every Date of the API as "yyyy-MM-dd HH:mm:ss" in the default time zone.
 */
class DateConverter : JsonAdapter<Date>() {

    /**
     * SimpleDateFormat keeps parsing state inside the instance, so both methods below lock on it
     * before use.
     */
    private val format = SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.US)

    override fun fromJson(reader: JsonReader): Date? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        return synchronized(format) { format.parse(reader.nextString()) }
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) writer.nullValue() else writer.value(synchronized(format) { format.format(value) })
    }
}
