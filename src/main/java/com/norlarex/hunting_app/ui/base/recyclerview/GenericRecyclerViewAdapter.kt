/*
 * List adapter base that compares submitted lists by item id and by equality, then hands each item
 * to its view holder. Subclasses create the holders, usually through the inflate helpers. Binding
 * stores the item on the holder before calling onBind.
 */
package com.norlarex.hunting_app.ui.base.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.norlarex.hunting_app.data.other.BaseItem

abstract class GenericRecyclerViewAdapter<T : BaseItem, L : BaseRecyclerViewListener, VH : BaseViewHolder<T, L>>(
    context: Context,
    protected val listener: L?
) : ListAdapter<T, VH>(ItemDiffUtil()) {

    private val layoutInflater = LayoutInflater.from(context)

    abstract override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH

    /**
     * The item is stored first so that holder click handlers reading currentItem see it, even
     * while onBind runs.
     */
    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        val currentItem = getItem(position)
        viewHolder.currentItem = currentItem
        viewHolder.onBind(currentItem)
    }

    protected fun inflate(
        @LayoutRes layout: Int,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(layout, parent, attachToRoot)
    }

    /**
     * Defaults to not attaching, because RecyclerView adds item views itself and rejects holders
     * whose view already has a parent.
     */
    protected fun inflate(
        @LayoutRes layout: Int,
        parent: ViewGroup?
    ): View {
        return inflate(layout, parent, false)
    }

    class ItemDiffUtil<T: BaseItem> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) =
            oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(oldItem: T, newItem: T) =
            oldItem == newItem
    }
}
