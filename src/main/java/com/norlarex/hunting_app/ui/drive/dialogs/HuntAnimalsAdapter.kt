/*
 * Supplies animal rows to a recycler list by inflating the item_animal layout for each view
 * holder. Each holder gets the context, the hunt action type given at construction and the shared
 * listener. Binding and list handling come from GenericRecyclerViewAdapter.
 */
package com.norlarex.hunting_app.ui.drive.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import com.norlarex.hunting_app.ui.base.recyclerview.GenericRecyclerViewAdapter

class HuntAnimalsAdapter(private val huntType: HuntActionId, val context: Context, onItemClickListener: OnAnimalInteractionListener) : GenericRecyclerViewAdapter<Animal, OnAnimalInteractionListener, BaseViewHolder<Animal, OnAnimalInteractionListener>>(context, onItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Animal, OnAnimalInteractionListener> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_animal, parent, false)
        // Every holder receives the same huntType; the non-null assertion throws if the base class
        // holds no listener.
        return AnimalViewHolder(context, itemView, huntType, listener!!)
    }


}
