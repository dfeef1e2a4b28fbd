/*
 * Room table of animals recorded within a hunt; each row points at its Hunt through hunt_id, and
 * deleting that hunt deletes its animals.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing hunt_id avoids a full table scan when a parent hunt is deleted or its animals are
 * loaded.
 */
@Entity(foreignKeys = [ForeignKey(entity = Hunt::class,
                                  parentColumns = ["id"],
                                  childColumns = ["hunt_id"],
                                  onDelete = ForeignKey.CASCADE)],
        indices = [Index(value = ["id"], unique = true),
                   Index(value = ["hunt_id"])])
/**
 * Passing id as 0 lets SQLite assign it on insert; animalId is a separate value from that key.
 */
data class Animal(@PrimaryKey(autoGenerate = true) val id: Long,
                  @ColumnInfo(name = "hunt_id") val hunt_id: Long,
                  @ColumnInfo(name = "animal_id") val animalId: Int)
