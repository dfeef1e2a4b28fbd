/*
 * Query result joining one hunt with its points and animals, both matched where hunt_id equals the
 * hunt's id.
 */
package com.norlarex.hunting_app.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

class HuntAndData {
    @Embedded
    var hunt: Hunt? = null

    @Relation(parentColumn = "id",
              entityColumn = "hunt_id",
              entity = HuntPoint::class)
    var huntPoints: List<HuntPoint>? = null

    @Relation(parentColumn = "id",
              entityColumn = "hunt_id",
              entity = Animal::class)
    var animals: List<Animal>? = null
}
