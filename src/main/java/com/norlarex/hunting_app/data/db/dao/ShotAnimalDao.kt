/*
 * Room access to shot animals. It observes them per association, looks up, updates or deletes one
 * by shot_animal_id, and replaces the whole table atomically.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.norlarex.hunting_app.data.db.entity.ShotAnimal

@Dao
interface ShotAnimalDao {

    @Query("SELECT * FROM ShotAnimal WHERE ShotAnimal.association_id = :associationId")
    fun getAssociationAnimalsLD(associationId: Long): LiveData<List<ShotAnimal>>

    @Query("DELETE FROM ShotAnimal WHERE ShotAnimal.shot_animal_id = :animalId")
    fun deleteByShotAnimalIdId(animalId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShotAnimal(animal: ShotAnimal)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShotAnimals(animals: List<ShotAnimal>)

    @Query("DELETE FROM ShotAnimal")
    fun deleteAll()

    /**
     * Wipes every shot animal of all associations and inserts the list in one transaction.
     * LiveData observers see either the old or the new set, never an empty table in between.
     */
    @Transaction
    fun replaceShotAnimals(animals: List<ShotAnimal>) {
        deleteAll()
        insertShotAnimals(animals)
    }

    /**
     * Matches the row by primary key. Nothing changes if no such row exists.
     */
    @Update
    fun updateShotAnimal(animal: ShotAnimal)

    @Query("SELECT * FROM ShotAnimal WHERE shot_animal_id = :animalId")
    fun getShotAnimal(animalId: Long): ShotAnimal

}
