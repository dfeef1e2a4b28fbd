/*
 * List item summarising a reservation; myReservation and comment can be changed after it is
 * created.
 */
package com.norlarex.hunting_app.data.other.individual

import com.norlarex.hunting_app.data.other.BaseItem

data class ReservationOverview(
    val id: Long,
    val name: String,
    val date: String,
    val type: Reservation,
    var myReservation: Boolean = false,
    var comment: String
) : BaseItem() {
    /**
     * The BaseItem identity is the numeric id as text, so 42 becomes "42".
     */
    override val itemId get() = id.toString()
}
