/*
 * Formats Date values into display and API strings, building a fresh SimpleDateFormat in the
 * default locale on each call. A range shows the end date only when the end falls on a different
 * calendar day from the start.
 */
package com.norlarex.hunting_app.utils.extensions

import com.norlarex.hunting_app.utils.API_DAY_MONTH_YEAR_FORMAT
import com.norlarex.hunting_app.utils.API_TIME_FORMAT
import com.norlarex.hunting_app.utils.DAY_MONTH_FORMAT
import com.norlarex.hunting_app.utils.DAY_MONTH_YEAR_FORMAT
import com.norlarex.hunting_app.utils.HOUR_MINUTE_FORMAT
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The receiver is the range start and after is the end. On the same day the result is start date,
 * start time, a dash, then the end time alone.
 */
fun Date.toFormattedString(after: Date) =
    if (this.isSameDateAs(after)) {
        "${this.formatDate()} ${this.formatTime()} - ${after.formatTime()}"
    } else {
        "${this.formatDate()} ${this.formatTime()} - ${after.formatDate()} ${after.formatTime()}"
    }

fun Date.dateAndTime() =
    "${this.formatDate()} ${this.formatTime()}"

/**
 * Uses the API format constants rather than the display ones, with date and time joined by one
 * space.
 */
fun Date.dateAndTimeAPI(): String {
    val dateFormatter = SimpleDateFormat(API_DAY_MONTH_YEAR_FORMAT, Locale.getDefault())
    val timeFormatter = SimpleDateFormat(API_TIME_FORMAT, Locale.getDefault())

    return "${dateFormatter.format(this)} ${timeFormatter.format(this)}"
}

private fun Date.formatDate(): String {
    return SimpleDateFormat(DAY_MONTH_FORMAT, Locale.getDefault()).format(this)
}

private fun Date.formatDate(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

private fun Date.formatTime(): String {
    return SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.getDefault()).format(this)
}

/**
 * Compares the two dates' strings in DAY_MONTH_YEAR_FORMAT, so fields that pattern leaves out do
 * not affect the match.
 */
private fun Date.isSameDateAs(date: Date): Boolean {
    val simpleDateFormat = SimpleDateFormat(DAY_MONTH_YEAR_FORMAT, Locale.getDefault())
    return simpleDateFormat.format(this) ==
            simpleDateFormat.format(date)
}
