/*
 * Room access to spots. It reads per association, either blocking or as LiveData, observes every
 * spot, and looks up one spot or its name by id. It inserts with replace-on-conflict and deletes
 * single spots or the whole table.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.norlarex.hunting_app.data.db.entity.Spot

@Dao
interface SpotDao {

    /**
     * Same query as getAssociationLiveSpots, but a one-shot blocking read that must run off the
     * main thread.
     */
    @Query("SELECT * FROM Spot WHERE Spot.association_id = :id")
    fun getAssociationSpots(id: Long): List<Spot>

    @Query("SELECT * FROM Spot")
    fun getAllSpots(): LiveData<List<Spot>>

    @Query("SELECT * FROM Spot WHERE Spot.association_id = :id")
    fun getAssociationLiveSpots(id: Long): LiveData<List<Spot>>

    @Query("SELECT * FROM Spot WHERE id = :id")
    fun getSpot(id: Long): Spot

    @Update
    fun updateSpot(spot: Spot)

    @Query("SELECT Spot.name FROM Spot WHERE id = :id")
    fun getSpotName(id: Long): String

    /**
     * REPLACE overwrites any spot with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSpot(spot: Spot)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSpot(spot: List<Spot>)

    /**
     * Deletes every spot of every association, then inserts the list. If the insert throws, the
     * transaction rolls the delete back.
     */
    @Transaction
    fun replaceSpots(spots: List<Spot>) {
        deleteAll()
        insertSpot(spots)
    }

    @Delete
    fun deleteSpot(spot: Spot)

    @Query("DELETE FROM Spot")
    fun deleteAll()

    @Query("DELETE FROM Spot WHERE Spot.id = :spotId")
    fun deleteBySpotId(spotId: Long)

}
