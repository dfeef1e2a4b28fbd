/*
 * Inflates two-line list rows for reservation overviews and wraps each in a ReservationViewHolder,
 * while the generic base adapter holds the items and passes binding on to the holder.
 */
package com.norlarex.hunting_app.ui.individual.reservation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import com.norlarex.hunting_app.ui.base.recyclerview.GenericRecyclerViewAdapter

class ReservationAdapter(val context: Context, onItemClickListener: OnReservationInteractionListener) : GenericRecyclerViewAdapter<ReservationOverview, OnReservationInteractionListener, BaseViewHolder<ReservationOverview, OnReservationInteractionListener>>(context, onItemClickListener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ReservationOverview, OnReservationInteractionListener> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_two_lines, parent, false)
        // The listener inherited from the base adapter is asserted non-null here, so creating a
        // row throws if none is set, and every holder shares this one listener.
        return ReservationViewHolder(view, listener!!)
    }
}
