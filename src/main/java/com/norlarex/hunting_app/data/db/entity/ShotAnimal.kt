/*
 * Room table of recorded shot animals. Each row is tied to an Association through association_id,
 * and deleting that association also deletes its shot animals.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    foreignKeys = [ForeignKey(
        entity = Association::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("association_id"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = arrayOf("id"), unique = true), Index("association_id")]
)
/**
 * Room generates id locally, while shotAnimalId is a separate value the caller supplies. The
 * shotDate property maps to the date column, and myShot is stored as a Boolean column.
 */
data class ShotAnimal(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "shot_animal_id") val shotAnimalId: Long,
    @ColumnInfo(name = "association_id") val associationId: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "date") val shotDate: Date,
    @ColumnInfo(name = "comment") val comment: String,
    @ColumnInfo(name = "my_shot") val myShot: Boolean,
    @ColumnInfo(name = "lat") val lat: Double,
    @ColumnInfo(name = "lng") val lng: Double,
)
