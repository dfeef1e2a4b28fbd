/*
 * Room access to spot reservations. It reads them per spot, as LiveData or as a blocking read, or
 * by reservation id, inserts them with replace-on-conflict, and swaps one spot's reservations
 * atomically. It also provides a live count of reservations of type 1.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.norlarex.hunting_app.data.db.entity.SpotReservation

@Dao
interface ReservationDao {

    @Query("SELECT * FROM SpotReservation WHERE SpotReservation.spot_id = :spotId")
    fun getSpotReservations(spotId: Long): LiveData<List<SpotReservation>>

    @Query("SELECT * FROM SpotReservation WHERE SpotReservation.spot_id = :spotId")
    fun getAllSpotReservations(spotId: Long): List<SpotReservation>

    @Query("SELECT * FROM SpotReservation WHERE SpotReservation.id = :reservationId")
    fun getReservations(reservationId: Long) : SpotReservation

    @Query("SELECT * FROM SpotReservation")
    fun getReservations(): LiveData<List<SpotReservation>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReservation(reservation: List<SpotReservation>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReservation(reservation: SpotReservation)

    @Query("DELETE FROM SpotReservation WHERE SpotReservation.id = :reservationId")
    fun deleteReservation(reservationId: Long)

    /**
     * In one transaction, clears only this spot's reservations and inserts the list. Rows in the
     * list that carry another spot_id are still inserted and leave that spot's existing rows in
     * place.
     */
    @Transaction
    fun replaceReservations(spotId: Long, spots: List<SpotReservation>) {
        deleteAll(spotId)
        insertReservation(spots)
    }

    @Query("DELETE FROM SpotReservation WHERE spot_id = :spotId")
    fun deleteAll(spotId: Long)

    /**
     * Counts rows with reservation_type 1 across all spots. Re-emits whenever the SpotReservation
     * table changes.
     */
    @Query("SELECT COUNT(*) FROM SpotReservation WHERE reservation_type = 1")
    fun getFutureReservationCount(): LiveData<Int>

}
