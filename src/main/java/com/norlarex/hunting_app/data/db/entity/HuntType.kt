/*
 * Defines two hunt point kinds, each with its own integer code.
 */
package com.norlarex.hunting_app.data.db.entity

enum class HuntType(val type : Int) {
    BORDER(0),
    DIRECTIONS(1)
}
