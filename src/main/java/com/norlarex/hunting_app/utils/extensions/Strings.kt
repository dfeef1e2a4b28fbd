package com.norlarex.hunting_app.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.removeAllWhitespaces() = this.replace(Regex("\\s"), "")

/**
 * Splitting on both parentheses and joining drops them, e.g. "a(b)c" becomes "abc".
 */
fun String.removeAllBrackets() = this
    .splitToSequence("(", ")").joinToString("")

/**
 * Uses the default time zone; text not matching the pattern throws ParseException.
 */
fun String.parseDate(): Date? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)
