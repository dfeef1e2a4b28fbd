/*
 * Room table of hunts, each owned by an association through association_id and deleted along with
 * it; HuntAndData gathers HuntPoint and Animal rows by a hunt's id.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(foreignKeys = [ForeignKey(onDelete = ForeignKey.CASCADE,
                                  parentColumns = ["id"],
                                  entity = Association::class,
                                  childColumns = ["association_id"])],
        indices = [Index(value = ["id"], unique = true),
                   Index(value = ["association_id"])])
/**
 * id is supplied from outside rather than generated, huntState is kept as a plain Int, and
 * endTimestamp is null when no end date is stored.
 */
data class Hunt(@PrimaryKey(autoGenerate = false) val id: Long,
                @ColumnInfo(name = "association_id") val associationId: Long,
                @ColumnInfo(name = "name") val chaseName: String,
                @ColumnInfo(name = "state") val huntState: Int,
                @ColumnInfo(name = "endDate") val endTimestamp: Date?)
