/*
 * Room access to Animal rows grouped by hunt_id: it inserts them in bulk, replacing rows whose key
 * already exists, and fetches or deletes every animal of one hunt.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.norlarex.hunting_app.data.db.entity.Animal
import com.norlarex.hunting_app.data.db.entity.Hunt

@Dao
interface AnimalDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAnimal(animal: Hunt)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAnimals(hunts: List<Animal>)

    @Query("SELECT * FROM Animal WHERE hunt_id = :huntId")
    fun fetchAnimals(huntId: Long): List<Animal>

    /**
     * Removes every animal row with that hunt_id, not just one animal.
     */
    @Query("DELETE FROM Animal WHERE hunt_id = :huntId")
    fun deleteAnimal(huntId: Long)

}
