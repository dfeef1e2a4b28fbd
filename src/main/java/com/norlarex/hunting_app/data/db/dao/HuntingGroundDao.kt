/*
 * Room access to ground points per association: a blocking read, a bulk insert and a delete of all
 * points of one association.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.norlarex.hunting_app.data.db.entity.GroundPoint

@Dao
interface HuntingGroundDao {

    @Query("SELECT * FROM GroundPoint WHERE association_id = :associationId")
    fun fetchGroundsPoints(associationId: Long): List<GroundPoint>

    /**
     * REPLACE overwrites points whose keys already exist.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHuntingGround(points: List<GroundPoint>)

    @Query("DELETE FROM GroundPoint WHERE association_id = :associationId")
    fun deleteHuntingGround(associationId: Long)

}
