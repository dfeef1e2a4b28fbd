package com.norlarex.hunting_app.utils.extensions

/**
 * Rounds float by given decimals
 *
 * @param decimals How many decimals should be rounded
 * @return Rounded Float
 */
fun Float.round(decimals: Int): Float {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    // rint rounds halves to even: 2.125.round(2) gives 2.12. A zero or negative value for decimals
    // rounds to a whole number.
    return (Math.rint(this * multiplier) / multiplier).toFloat()
}

/**
 * Converts to Long before multiplying so large values do not overflow Int.
 */
fun Int.inMilliseconds() = this.toLong() * 1000L
