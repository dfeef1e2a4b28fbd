/*
 * Two hunt kinds, seen and shoot, each tagged with an integer category.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

enum class HuntType(val category: Int) {
    SEEN(0),
    SHOOT(1);
}
