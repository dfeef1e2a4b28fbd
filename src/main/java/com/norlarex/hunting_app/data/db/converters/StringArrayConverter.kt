/*
 * Converts a List<String> to a JSON array string and back for Room, using a Moshi instance taken
 * from Koin. Both directions build a List<String> adapter on every call.
 */
package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class StringArrayConverter : KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so Koin must be started before Room first converts
     * this type.
     */
    private val moshi by inject<Moshi>()

    @TypeConverter
    fun toStringList(value: String): List<String>? {
        val listType = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter: JsonAdapter<List<String>> = moshi.adapter(listType)

        // fromJson returns null for the JSON literal null, hence the nullable result.
        return adapter.fromJson(value)
    }

    @TypeConverter
    fun toJson(value: List<String>): String {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter: JsonAdapter<List<String>> = moshi.adapter(type)

        return adapter.toJson(value)
    }

}
