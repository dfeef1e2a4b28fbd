/*
 * Room table of coordinate points belonging to an association, removed when that association is
 * deleted.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key allows one coordinate once per association, so inserting the same point twice
 * for one association conflicts.
 */
@Entity(primaryKeys = ["latitude", "longitude", "association_id"],
        foreignKeys = [ForeignKey(onDelete = ForeignKey.CASCADE,
                                  parentColumns = ["id"],
                                  entity = Association::class,
                                  childColumns = ["association_id"])],
        indices = [Index(value = ["latitude"]),
                   Index(value = ["longitude"])])
/**
 * Coordinates are text, so their exact spelling is part of the key, and "1.50" and "1.5" count as
 * different points.
 */
data class GroundPoint(@ColumnInfo(name = "association_id") val associationId: Long,
                       @ColumnInfo(name = "latitude") val lat: String,
                       @ColumnInfo(name = "longitude") val lng: String) {

}
