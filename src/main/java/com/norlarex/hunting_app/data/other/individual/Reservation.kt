/*
 * Marks whether a reservation lies in the past or the future, each with an integer code.
 */
package com.norlarex.hunting_app.data.other.individual

enum class Reservation(val code: Int) {
    PAST(0),
    FUTURE(1)
}
