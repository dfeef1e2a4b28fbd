/*
 * Single-line list row that shows an item's text and passes the bound item to the listener when
 * the row is tapped. At construction it hides the additional-info view and anchors the name text
 * to the bottom of the parent. That layout change runs once per holder, so each bind only sets the
 * name.
 */
package com.norlarex.hunting_app.ui.base.recyclerview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.OneLineItem
import com.norlarex.hunting_app.ui.paging.PagedDataHolder
import com.norlarex.hunting_app.ui.paging.PagingAdapter

class OneLineItemViewHolder<T : OneLineItem>(
    listener: PagingAdapter.OnItemInteractionListener<T>,
    rootView: View
) : PagedDataHolder<T, PagingAdapter.OnItemInteractionListener<T>>(rootView, listener) {

    private val txtName: TextView = rootView.findViewById(R.id.txtName)

    init {
        rootView.setOnClickListener {
            // Taps that come before any item is bound are ignored, because currentItem is still
            // null.
            currentItem?.let { listener.onClick(it) }
        }

        // Throws if the root of the row layout is not a ConstraintLayout.
        val layout = rootView as ConstraintLayout
        val txtAdditionalInfo: TextView = rootView.findViewById(R.id.txtAdditionalInfo)
        removeAdditionalInfoView(layout, txtAdditionalInfo)
    }

    override fun onBind(item: T) {
        txtName.text = item.oneLineData
    }

    private fun removeAdditionalInfoView(root: ConstraintLayout, txtCountry: TextView) {
        txtCountry.visibility = View.GONE
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        constraintSet.clear(txtCountry.id)
        // With the info view gone, the name takes over the bottom anchor, 15 pixels above the
        // parent's bottom edge.
        constraintSet.connect(R.id.txtName, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 15)
        constraintSet.applyTo(root)
    }
}
