/*
 * Feeds the list of recent associations to a RecyclerView. Each row is inflated from
 * item_two_lines and wrapped in a OneLineItemViewHolder, which passes taps on to the listener
 * given here.
 */
package com.norlarex.hunting_app.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.ui.base.recyclerview.GenericRecyclerViewAdapter
import com.norlarex.hunting_app.ui.base.recyclerview.OneLineItemViewHolder
import com.norlarex.hunting_app.ui.paging.PagingAdapter

class RecentAssociationsAdapter(ctx: Context, listener: PagingAdapter.OnItemInteractionListener<AssociationOverview>):
    GenericRecyclerViewAdapter<AssociationOverview, PagingAdapter.OnItemInteractionListener<AssociationOverview>, OneLineItemViewHolder<AssociationOverview>>(ctx, listener){

    /**
     * The view type i is ignored, so every row uses the same layout. Passing false for
     * attachToRoot leaves adding the view to the RecyclerView.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): OneLineItemViewHolder<AssociationOverview> {
        val view = LayoutInflater.from(group.context).inflate(
            R.layout.item_two_lines,
            group,
            false
        )
        // The `!!` throws if the listener is null.
        return OneLineItemViewHolder(listener!!, view)
    }
}
