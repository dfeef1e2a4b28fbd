/*
 * Room table of associations, keyed by an id supplied from outside because autoGenerate is off;
 * Hunt and GroundPoint rows reference this id and are deleted with it.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room cannot store a List column by itself, so adminEmails needs a registered TypeConverter.
 */
@Entity
data class Association(@PrimaryKey(autoGenerate = false) val id: Long,
                       @ColumnInfo(name = "country_id") val countryId: String,
                       @ColumnInfo(name = "name") val name: String,
                       @ColumnInfo(name = "country") val country: String,
                       @ColumnInfo(name = "member_code") val memberCode: String,
                       @ColumnInfo(name = "guest_code") val guestCode: String,
                       @ColumnInfo(name = "edited") val edited: Long,
                       @ColumnInfo(name = "adminEmails") val adminEmails: List<String>)
