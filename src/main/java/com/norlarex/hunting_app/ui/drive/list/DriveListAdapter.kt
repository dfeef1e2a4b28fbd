/*
 * Feeds HuntOverview items to a recycler list. Each view holder gets the item_chase_list layout,
 * the stored context and the shared click listener, which DriveListViewHolder calls with the
 * clicked hunt's id.
 */
package com.norlarex.hunting_app.ui.drive.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.drive.HuntOverview
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import com.norlarex.hunting_app.ui.base.recyclerview.GenericRecyclerViewAdapter

class DriveListAdapter(val context: Context, onItemClickListener: OnInteractionListener) : GenericRecyclerViewAdapter<HuntOverview, OnInteractionListener, BaseViewHolder<HuntOverview, OnInteractionListener>>(context, onItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HuntOverview, OnInteractionListener> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_chase_list, parent, false)
        // Throws if the base class holds a null listener.
        return DriveListViewHolder(context, itemView, listener!!)

    }
}
