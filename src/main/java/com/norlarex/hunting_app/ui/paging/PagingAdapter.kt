/*
 * Adapter for a paged list of BaseItem rows that adds one footer row for network state after the
 * last loaded item. setNetworkState decides whether that footer exists. While a status other than
 * SUCCESS is held, getItemCount adds one and getItemViewType marks the last position as the
 * footer. Data rows come from the supplied newViewHolder factory using the two-line layout, and
 * the footer is a NetworkViewHolder wired to retryCallback. Items are matched by itemId and
 * compared by equality to find changed content.
 */
package com.norlarex.hunting_app.ui.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.BaseItem
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.ui.base.recyclerview.BaseRecyclerViewListener

class PagingAdapter<T : BaseItem, L : PagingAdapter.OnItemInteractionListener<T>>(
    private val retryCallback: () -> Unit,
    private val newViewHolder: (itemView: View)-> PagedDataHolder<T, L>
) : PagedListAdapter<T, RecyclerView.ViewHolder>(ItemDiffCallback<T>()) {

    companion object {
        private const val ACTUAL_ITEM = 1
        private const val NETWORK_STATE_ITEM = 0
    }

    private var resultStatus: Result.Status? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ACTUAL_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_two_lines, parent, false)
                newViewHolder(view)
            }
            NETWORK_STATE_ITEM -> {
                NetworkViewHolder(inflate(R.layout.item_network_state, parent), retryCallback)
            }
            else -> throw IllegalArgumentException("unknown view holder type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ACTUAL_ITEM -> {
                val item = getItem(position)
                @Suppress("UNCHECKED_CAST")
                (holder as PagedDataHolder<T, L>).currentItem = item
                // Items can be null while not yet loaded. currentItem is still set, so a recycled
                // holder drops its old item and ignores taps, but onBind is skipped.
                if(item != null){
                    holder.onBind(item)
                }

            }
            NETWORK_STATE_ITEM -> {
                (holder as NetworkViewHolder).bind(resultStatus)
            }
        }
    }

    private fun inflate(
        @LayoutRes
        layoutID: Int,
        parent: ViewGroup
    ): View = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)

    // The network state row is shown while loading or after an error
    private fun hasExtraRow() = resultStatus != null && resultStatus != Result.Status.SUCCESS


    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }
    override fun getItemViewType(position: Int): Int {
        // Example: with 20 items and status LOADING, itemCount is 21 and position 20 is the
        // footer.
        return if (hasExtraRow() && position == itemCount-1) {
            NETWORK_STATE_ITEM
        } else {
            ACTUAL_ITEM
        }
    }

    fun setNetworkState(newResultStatus: Result.Status?) {
        // The state is only tracked once the list has items
        if (currentList != null && currentList!!.size != 0) {
            val previousState = this.resultStatus
            val hadExtraRow = hasExtraRow()
            this.resultStatus = newResultStatus
            val hasExtraRow = hasExtraRow()
            // When the footer appears or disappears, its position is super.getItemCount(), the
            // index just past the data rows. If it stays but the status changed, only the last row
            // is rebound.
            if (hadExtraRow != hasExtraRow) {
                if (hadExtraRow) {
                    notifyItemRemoved(super.getItemCount())
                } else {
                    notifyItemInserted(super.getItemCount())
                }
            } else if (hasExtraRow && previousState !== newResultStatus) {
                notifyItemChanged(itemCount - 1)
            }
        }
    }

    interface OnItemInteractionListener<T>: BaseRecyclerViewListener {
        fun onClick(item: T)
    }

    private class ItemDiffCallback<T : BaseItem> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.itemId == newItem.itemId
        /**
         * Relies on the item type's equals to decide whether a row must be rebound.
         */
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
