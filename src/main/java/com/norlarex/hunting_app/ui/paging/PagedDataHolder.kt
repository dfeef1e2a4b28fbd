/*
 * Base holder for data rows that passes a tap on the whole row to the listener's onClick.
 */
package com.norlarex.hunting_app.ui.paging

import android.view.View
import com.norlarex.hunting_app.data.other.BaseItem
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder

abstract class PagedDataHolder<T : BaseItem, L : PagingAdapter.OnItemInteractionListener<T>>(
    itemView: View,
    onItemInteractionListener: L
) : BaseViewHolder<T, L>(itemView, onItemInteractionListener) {

    init {
        // Taps while currentItem is null do nothing.
        itemView.setOnClickListener { currentItem?.let { onItemInteractionListener.onClick(it) } }
    }


}
