/*
 * Binds one HuntOverview to a list row. The name goes in txtName, the status supplies the state
 * label's text, colour and background resources, and a click on the row reports the item's id to
 * the listener.
 */
package com.norlarex.hunting_app.ui.drive.list

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norlarex.hunting_app.data.other.drive.HuntOverview
import com.norlarex.hunting_app.data.other.drive.HuntStatusUi
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_chase_list.view.*

class DriveListViewHolder(
    private val ctx: Context,
    itemView: View,
    private val listener: OnInteractionListener) : BaseViewHolder<HuntOverview, OnInteractionListener>(itemView, listener) {

    private val layout: ConstraintLayout = itemView.item

    private val txtName: TextView = itemView.txtName
    private val txtState: TextView = itemView.txtState


    override fun onBind(item: HuntOverview) {
        txtName.text = item.name
        setChaseState(item.statusUi)

        // Set again on every bind so that a recycled row reports the item it currently shows.
        layout.setOnClickListener {
           listener.onItemClick(item.id)
        }
    }

    private fun setChaseState(statusUi: HuntStatusUi) {
        // NOT_STARTED hides the label, yet its text, colour and background are still applied.
        txtState.visibility = if (statusUi == HuntStatusUi.NOT_STARTED) View.GONE else View.VISIBLE
        txtState.text = ctx.getText(statusUi.text)
        txtState.setTextColor(ContextCompat.getColor(ctx, statusUi.color))
        txtState.background = ContextCompat.getDrawable(ctx, statusUi.drawableRes)
    }
}
