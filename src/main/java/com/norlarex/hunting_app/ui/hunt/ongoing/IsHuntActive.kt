/*
 * Reports whether a hunt is running: true only for a non-null record whose status is ACTIVE.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import com.norlarex.hunting_app.data.db.entity.HuntStatusAndTime
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus

internal object IsHuntActive : (HuntStatusAndTime?) -> Boolean {
    override fun invoke(huntTime: HuntStatusAndTime?): Boolean {
        return huntTime?.status == HuntStatus.ACTIVE
    }
}
