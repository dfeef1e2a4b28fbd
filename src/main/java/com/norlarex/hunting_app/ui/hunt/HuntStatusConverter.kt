/*
 * Turns a possibly null stored hunt status and end time into the status the UI shows.
 */
package com.norlarex.hunting_app.ui.hunt

import com.norlarex.hunting_app.data.db.entity.HuntStatusAndTime
import com.norlarex.hunting_app.data.other.drive.HuntStatusUi
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus
import java.util.Date

class HuntStatusConverter {

    fun selectCorrectUiStatus(statusAndTime: HuntStatusAndTime?): HuntStatusUi = when {
        statusAndTime?.status == HuntStatus.ACTIVE -> HuntStatusUi.RUNNING

        // An inactive hunt shows TERMINATED for ten minutes after its end date, then NOT_STARTED.
        statusAndTime?.status == HuntStatus.INACTIVE && !isDateOlderThanTenMinutes(statusAndTime.endDate) -> HuntStatusUi.TERMINATED

        else -> HuntStatusUi.NOT_STARTED
    }

    private fun isDateOlderThanTenMinutes(date: Date?): Boolean {
        val currentTime = Date().time
        // A null date counts as epoch zero, so it reads as long past.
        val millis = currentTime - (date?.time ?: 0L)
        return millis > 10 * 60 * 1000
    }

}
