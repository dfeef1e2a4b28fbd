/*
 * Room access to the Ad table: looks up one ad by adId either as an observable LiveData or as a
 * one-shot nullable read, and supports bulk insert, update, listing and clearing the whole table.
 */
package com.norlarex.hunting_app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.norlarex.hunting_app.data.db.entity.Ad

@Dao
interface AdDao {

    @Query("SELECT * FROM Ad WHERE adId = :adId")
    fun getAdLV(adId: Long) : LiveData<Ad>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(ads: List<Ad>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAd(ad: Ad)

    /**
     * Returns null when no ad has that id. This is a blocking read, so call it off the main
     * thread.
     */
    @Query("SELECT * FROM Ad WHERE adId = :adId")
    fun getAd(adId: Long): Ad?

    @Update
    fun updateAd(ad: Ad)

    @Query("SELECT * FROM Ad")
    fun getAllAds(): List<Ad>

    @Query("DELETE FROM Ad")
    fun deleteAll()

}
