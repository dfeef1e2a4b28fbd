/*
 * Room table of named map spots that belong to an Association. Deleting that association also
 * deletes its spots and, through SpotReservation, their reservations.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(
        entity = Association::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("association_id"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = arrayOf("id"), unique = true), Index("association_id")]
)
data class Spot(
    @PrimaryKey(autoGenerate = false) val id: Long,
    @ColumnInfo(name = "association_id") val associationId: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "lat") val lat: Double,
    @ColumnInfo(name = "lng") val lng: Double,
)
