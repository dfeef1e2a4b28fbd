/*
 * Converts network hunt responses into database Hunt entities for one association. A missing
 * chaseId or chaseState becomes 0, and a missing name becomes an empty string.
 */
package com.norlarex.hunting_app.data.mappers

import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Hunt
import com.norlarex.hunting_app.utils.extensions.parseDate

class HuntMapper {

    /**
     * The response carries no association id, so the caller supplies it and every entity in the
     * list gets the same one.
     */
    fun getHuntList(hunts: List<Hunt>, associationId: Long): List<com.norlarex.hunting_app.data.db.entity.Hunt> {
        return hunts.map {
            com.norlarex.hunting_app.data.db.entity.Hunt(
                it?.chaseId ?: 0,
                associationId,
                it?.name ?: "",
                it?.chaseState ?: 0,
                it?.endTimeStamp?.parseDate()
            )
        }
    }

    /**
     * A null endTimeStamp stays null; otherwise parseDate turns it into the stored end date.
     */
    fun getHunt(hunt: Hunt, associationId: Long): com.norlarex.hunting_app.data.db.entity.Hunt = with(hunt) {
        com.norlarex.hunting_app.data.db.entity.Hunt(
            chaseId ?: 0,
            associationId,
            name ?: "",
            chaseState ?: 0,
            endTimeStamp?.parseDate()
        )
    }
}
