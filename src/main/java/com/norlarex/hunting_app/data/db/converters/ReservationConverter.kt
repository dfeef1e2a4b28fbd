/*
 * Converts between Reservation and the integer Room stores for it: reading picks the constant
 * whose ordinal equals the stored value, writing stores the constant's code.
 */
package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.norlarex.hunting_app.data.other.individual.Reservation

class ReservationConverter {
    @TypeConverter
    fun getReservation(ordinal: Int?): Reservation? {
        return Reservation.values().first { it.ordinal == ordinal }
    }

    @TypeConverter
    fun getReservationInt(reservation: Reservation?): Int? {
        return reservation?.code
    }
}
