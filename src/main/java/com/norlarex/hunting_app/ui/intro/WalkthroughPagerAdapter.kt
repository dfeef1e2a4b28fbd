/*
 * A pager adapter that inflates one layout per WalkthroughPageType, using the position as the enum
 * index. The inflated view itself is used as the page key.
 */
package com.norlarex.hunting_app.ui.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class WalkthroughPagerAdapter(val context: Context) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val type = WalkthroughPageType.values()[position]
        val view = LayoutInflater.from(context).inflate(type.layoutId, container, false)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is the view, so removing it undoes the addView in instantiateItem.
        container.removeView(obj as View)
    }

    override fun getCount(): Int = WalkthroughPageType.values().size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Index of the final page, which is 3 for four page types.
     */
    val lastPosition: Int
        get() = count - 1
}
