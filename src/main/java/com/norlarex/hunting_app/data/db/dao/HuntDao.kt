/*
 * Room access to hunts. It lists hunts per association as LiveData, reads and updates one hunt's
 * state and end date, and provides atomic bulk replacement. Writes through these methods make Room
 * re-emit the LiveData queries, so screens observing a hunt's status or data update without
 * polling.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.norlarex.hunting_app.data.db.entity.Hunt
import com.norlarex.hunting_app.data.db.entity.HuntAndData
import com.norlarex.hunting_app.data.db.entity.HuntStatusAndTime
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus

import java.util.Date

@Dao
interface HuntDao {

    @Query("SELECT * FROM Hunt WHERE association_id = :associationId")
    fun fetchHunts(associationId: Long): LiveData<List<Hunt>>

    @Query("SELECT * FROM Hunt WHERE id = :huntId")
    fun fetchHunt(huntId: Long): Hunt

    /**
     * Overwrites state and endDate together. Passing a null endTime clears the end date.
     */
    @Query("UPDATE Hunt SET state = :huntStatus, endDate = :endTime WHERE id = :huntId")
    fun updateStatusAndTime(huntId: Long, huntStatus: Int, endTime: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHunt(hunt: Hunt)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHunts(hunts: List<Hunt>)

    @Query("DELETE FROM Hunt WHERE association_id = :associationId")
    fun deleteHunt(associationId: Long)

    @Query("DELETE FROM Hunt")
    fun deleteAll()

    /**
     * The delete and the insert run in one transaction, so fetchHunts observers never see an empty
     * table, and a failed insert rolls the delete back. Hunts of every association are removed,
     * not only those in the list.
     */
    @Transaction
    fun replaceHunts(hunts: List<Hunt>) {
        deleteAll()
        insertHunts(hunts)
    }

    /**
     * state is aliased to status so the columns map onto HuntStatusAndTime. Emits null when no
     * hunt has that id.
     */
    @Query("SELECT state as status, endDate FROM Hunt WHERE id = :huntId")
    fun fetchHuntStatusAndEndTime(huntId: Long): LiveData<HuntStatusAndTime?>

    @Query("SELECT Hunt.name FROM Hunt WHERE id = :huntId")
    fun fetchHuntName(huntId: Long): String

    /**
     * Same update as updateStatusAndTime, but takes typed arguments that Room has to convert into
     * the stored column values.
     */
    @Query("UPDATE Hunt SET state = :huntStatus, endDate = :endTime WHERE id = :huntId")
    fun updateStatusAndEndTime(huntId: Long, huntStatus: HuntStatus, endTime: Date?)

    @Query("SELECT * FROM Hunt WHERE id = :huntId")
    fun fetchHuntAndData(huntId: Long): LiveData<HuntAndData?>

    @Query("DELETE FROM Hunt WHERE id = :huntId")
    fun delete(huntId: Int)
}
