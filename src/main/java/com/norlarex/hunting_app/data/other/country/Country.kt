package com.norlarex.hunting_app.data.other.country

import com.norlarex.hunting_app.data.other.OneLineItem

/**
 * getOneLineData and toString both return the localized name. getItemId returns the country code.
 */
data class Country(
    var id: String,
    val name: String
) : OneLineItem() {
    override fun getOneLineData() = name
    override fun getItemId() = id
    override fun toString() = name
}
