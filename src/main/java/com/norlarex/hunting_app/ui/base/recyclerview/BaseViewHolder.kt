/*
 * View holder base with the bound item and an optional listener; subclasses render each item in
 * onBind.
 */
package com.norlarex.hunting_app.ui.base.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T, L : BaseRecyclerViewListener>(
    itemView: View,
    private val listener: L?
) : RecyclerView.ViewHolder(itemView) {

    var currentItem: T? = null

    abstract fun onBind(item: T)
}
