package com.norlarex.hunting_app.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Leaves out the end date when both fall on the same calendar day, e.g. "dd. MM. HH:mm - HH:mm"
 * instead of "dd. MM. HH:mm - dd. MM. HH:mm".
 */
fun Date.toFormattedString(after: Date) =
    if (this.isSameDateAs(after)) {
        "${this.formatDate()} ${this.formatTime()} - ${after.formatTime()}"
    } else {
        "${this.formatDate()} ${this.formatTime()} - ${after.formatDate()} ${after.formatTime()}"
    }

fun Date.dateAndTime() =
    "${this.formatDate()} ${this.formatTime()}"

fun Date.dateAndTimeAPI(): String {
    val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Milliseconds are printed with at least two digits.
    val timeFormatter = SimpleDateFormat("HH:mm:ss.SS", Locale.getDefault())

    return "${dateFormatter.format(this)} ${timeFormatter.format(this)}"
}

private fun Date.formatDate(): String {
    return SimpleDateFormat("dd. MM.", Locale.getDefault()).format(this)
}

private fun Date.formatDate(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

private fun Date.formatTime(): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
}

/**
 * Compares day, month and year in the default time zone, so times on the same day count as equal.
 */
private fun Date.isSameDateAs(date: Date): Boolean {
    val simpleDateFormat = SimpleDateFormat("dd. MM. yyyy", Locale.getDefault())
    return simpleDateFormat.format(this) ==
            simpleDateFormat.format(date)
}
