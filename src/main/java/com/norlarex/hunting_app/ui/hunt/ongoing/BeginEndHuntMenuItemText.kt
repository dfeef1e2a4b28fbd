/*
 * Picks the menu item's string: the end label only when the status is ACTIVE, otherwise the start
 * label, including for null.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.entity.HuntStatusAndTime
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus

internal object BeginEndHuntMenuItemText: (HuntStatusAndTime?) -> Int  {
    override fun invoke(huntTime: HuntStatusAndTime?): Int {
        return if (huntTime?.status == HuntStatus.ACTIVE) R.string.huntDetail_end
                                        else R.string.huntDetail_start
    }
}
