/*
 * Shows one association in the search results, writing its name and country into two text views.
 * The views are looked up once at construction, and interactions go to an
 * OnSearchedItemInteraction listener.
 */
package com.norlarex.hunting_app.ui.home

import android.view.View
import android.widget.TextView

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.ui.paging.PagedDataHolder
import com.norlarex.hunting_app.ui.paging.PagingAdapter

class SearchedAssociationsViewHolder(
    itemView: View,
    onItemInteractionListener: OnSearchedItemInteraction
): PagedDataHolder<AssociationOverview, SearchedAssociationsViewHolder.OnSearchedItemInteraction>(itemView, onItemInteractionListener) {

    val txtName: TextView = itemView.findViewById(R.id.txtName)
    /**
     * If the row layout lacks this id, the null result fails on assignment to the non-null
     * property, so construction throws.
     */
    val txtCountry: TextView = itemView.findViewById(R.id.txtAdditionalInfo)

    override fun onBind(item: AssociationOverview) {
        txtName.text = item.name
        txtCountry.text = item.country
    }

    /**
     * Adds nothing to the base listener and only gives search rows their own listener type.
     */
    interface OnSearchedItemInteraction: PagingAdapter.OnItemInteractionListener<AssociationOverview>
}
