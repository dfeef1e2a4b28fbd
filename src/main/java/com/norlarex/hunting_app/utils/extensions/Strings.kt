/*
 * String helpers for stripping characters and parsing API dates.
 */
package com.norlarex.hunting_app.utils.extensions

import com.norlarex.hunting_app.utils.API_DATE_TIME_FORMAT
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.removeAllWhitespaces() = this.replace(Regex("\\s"), "")

/**
 * Splitting on either bracket and joining the parts drops every "(" and ")", so "a(b)" becomes
 * "ab".
 */
fun String.removeAllBrackets() = this
    .splitToSequence("(", ")").joinToString("")

/**
 * Uses the device's default locale. Unparseable text makes parse throw ParseException.
 */
fun String.parseDate(): Date? = SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.getDefault()).parse(this)
