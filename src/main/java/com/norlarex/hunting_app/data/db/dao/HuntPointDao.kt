/*
 * Room access to HuntPoint rows. It observes a hunt's points, all of them or only one type, and
 * replaces all points of a type in one transaction.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.norlarex.hunting_app.data.db.entity.HuntPoint
import com.norlarex.hunting_app.data.db.entity.HuntType

@Dao
interface HuntPointDao {

    @Query("SELECT * FROM HuntPoint WHERE hunt_id = :huntId")
    fun fetchHuntPoints(huntId: Long): LiveData<List<HuntPoint>>

    @Query("SELECT * FROM HuntPoint WHERE hunt_id = :huntId AND type = :type")
    fun fetchHuntPoints(huntId: Long, type: Int): LiveData<List<HuntPoint>>

    @Query("DELETE FROM HuntPoint WHERE type = :type")
    fun deleteAllByType(type: HuntType)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHuntPoint(huntPoint: HuntPoint)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHuntPoint(huntPoint: List<HuntPoint>)

    /**
     * Removes points of this type for every hunt, then inserts the list. For example, type T
     * points of hunts 1 and 2 are both cleared even if the list only holds hunt 1's.
     */
    @Transaction
    fun replaceHuntPoints(huntPoints: List<HuntPoint>, type: HuntType) {
        deleteAllByType(type)
        insertHuntPoint(huntPoints)
    }
}
