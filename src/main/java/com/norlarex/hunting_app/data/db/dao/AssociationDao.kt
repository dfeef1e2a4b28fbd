/*
 * Room access to associations: the three most recently edited ones as LiveData, single-row lookups
 * and deletes by id, and the association together with its spots. It also offers the association's
 * ground points, read through an inner join on association_id, so an unknown id yields an empty
 * list.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.db.entity.AssociationAndSpots
import com.norlarex.hunting_app.data.db.entity.GroundPoint

/**
 * Association DAO
 */
@Dao
interface AssociationDao {

    // Three most recently edited associations
    @Query("SELECT * FROM Association Order By edited Desc Limit 3")
    fun fetchAssociations(): LiveData<List<Association>>

    @Query("SELECT * FROM Association WHERE id = :itemId")
    fun fetchAssociation(itemId: Long): Association?

    @Query("DELETE FROM Association WHERE id = :itemId")
    fun deleteByAssociationId(itemId: Long)

    /**
     * Returns null when no association has that id or when its member_code is null.
     */
    @Query("SELECT member_code FROM Association WHERE id = :itemId")
    fun fetchAssociationMemberCode(itemId: Long): String?

    @Delete
    fun deleteAssociation(association: Association)

    @Update
    fun update(association: Association)

    /**
     * With FAIL, inserting an existing id throws a constraint exception instead of overwriting the
     * row, unlike the REPLACE inserts in the other DAOs.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertAssociation(association: Association)

    /**
     * Room fills the spots relation of AssociationAndSpots from the matching association row.
     * Returns null when the id is missing.
     */
    @Query("SELECT * FROM Association WHERE id = :id")
    fun fetchAssociationWithSpots(id: Long): AssociationAndSpots?

    @Query("SELECT GroundPoint.* FROM Association INNER JOIN GroundPoint ON Association.id = GroundPoint.association_id WHERE Association.id = :id")
    fun getGroundPoints(id: Long): LiveData<List<GroundPoint>>
}
