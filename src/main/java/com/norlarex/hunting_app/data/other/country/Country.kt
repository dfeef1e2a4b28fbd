package com.norlarex.hunting_app.data.other.country

import com.norlarex.hunting_app.data.other.OneLineItem

/**
 * oneLineData and toString both return the localized name. itemId returns the country code.
 */
data class Country(
    var id: String,
    val name: String
) : OneLineItem() {
    override val oneLineData get() = name
    override val itemId get() = id
    override fun toString() = name
}
