/*
 * Binds one reservation overview into a two-line row and forwards taps on the row to the listener,
 * together with the item bound most recently.
 */
package com.norlarex.hunting_app.ui.individual.reservation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.individual.ReservationOverview
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder

class ReservationViewHolder( itemView: View, listener: OnReservationInteractionListener) : BaseViewHolder<ReservationOverview, OnReservationInteractionListener>(itemView, listener) {

    private val txtName: TextView = itemView.findViewById(R.id.txtName)
    private val txtDate: TextView = itemView.findViewById(R.id.txtAdditionalInfo)
    private val showArrow: ImageView = itemView.findViewById(R.id.imgBorder)
    // The note id comes from the app's own resources
    private val imgNote: ImageView = itemView.findViewById(R.id.note)

    init {
        itemView.setOnClickListener {
            // currentItem stays null until the first bind, so a tap before then does nothing.
            currentItem?.let { listener.onReservationClick(it) }
        }
    }

    override fun onBind(item: ReservationOverview) {
        txtName.text = item.name
        txtDate.text = item.date
        // isBlank covers empty and whitespace-only comments, so a comment made only of spaces
        // still hides the note icon.
        imgNote.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        showArrow.visibility = View.VISIBLE
    }
}
