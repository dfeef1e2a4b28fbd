/*
 * Callback contract through which reservation list rows report a tapped reservation, on top of the
 * base list listener.
 */
package com.norlarex.hunting_app.ui.individual.reservation

import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.ui.base.recyclerview.BaseRecyclerViewListener

interface OnReservationInteractionListener : BaseRecyclerViewListener {
    fun onReservationClick(reservation: ReservationOverview)
}
