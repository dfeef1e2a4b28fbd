/*
 * Room table of spot reservations. Each row points at a Spot through spot_id and is deleted with
 * it, and it records who reserved, the reservation kind and the period from dateFrom to dateTo.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.norlarex.hunting_app.data.other.individual.Reservation
import java.util.Date

/**
 * Here the id index is not declared unique, but the primary key still keeps ids distinct.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = Spot::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("spot_id"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = arrayOf("id")), Index("spot_id")]
)
/**
 * The caller supplies id rather than Room generating it, and comment falls back to its default
 * when omitted.
 */
data class SpotReservation(
    @PrimaryKey(autoGenerate = false) val id: Long,
    @ColumnInfo(name = "spot_id") val spotId: Long,
    @ColumnInfo(name = "username") val userName: String,
    @ColumnInfo(name = "reservation_type") val type: Reservation,
    @ColumnInfo(name = "date_from") val dateFrom: Date,
    @ColumnInfo(name = "date_to") val dateTo: Date,
    @ColumnInfo(name = "my_reservation") val myReservation: Boolean, // if the reservation was done by the user itself
    @ColumnInfo(name = "comment") val comment: String = "",
)
