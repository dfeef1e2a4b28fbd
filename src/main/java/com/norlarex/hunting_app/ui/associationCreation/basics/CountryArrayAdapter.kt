/*
 * Shows a mutable list of Country as rows of the item_one_line layout, with each country's name in
 * the row's title view. setItems changes the same list the adapter was built on.
 */
package com.norlarex.hunting_app.ui.associationCreation.basics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.country.Country

class CountryArrayAdapter(
        private val mContext: Context,
        private var list: MutableList<Country>
) : ArrayAdapter<Country>(mContext, R.layout.item_one_line, list) {

    /**
     * Refers only to the title of the row bound most recently. getView overwrites it on every
     * call.
     */
    private var titleText: TextView? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val layoutInflater = LayoutInflater.from(mContext)
            // attachToRoot is false, so the row is returned to the adapter and not added to parent
            // here.
            view = layoutInflater.inflate(R.layout.item_one_line, parent, false)
        }
        // Look up the title of the view actually returned, including recycled ones
        titleText = view?.findViewById(R.id.title)

        val country = list[position]
        titleText?.text = country.name

        return view!!
    }

    fun setItems(items: List<Country>) {
        // Clearing and refilling in place keeps the ArrayAdapter and list pointing at the same
        // data. No change notification is sent here.
        list.clear()
        list.addAll(items)
    }
}
