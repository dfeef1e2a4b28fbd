/*
 * Room table of map points that belong to a hunt. Each row refers to a Hunt through hunt_id, and
 * deleting that hunt also deletes its points.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(
        entity = Hunt::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("hunt_id"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = arrayOf("id"), unique = true), Index("hunt_id")]
)
/**
 * Coordinates are stored as String here, while Spot and ShotAnimal store them as Double, so
 * callers must convert.
 */
data class HuntPoint(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "hunt_id") val huntId: Long,
    @ColumnInfo(name = "lat") val lat: String,
    @ColumnInfo(name = "lng") val lng: String,
    @ColumnInfo(name = "type") val type: HuntType,
    @ColumnInfo(name = "group_index") val groupIndex: Int,
)
