/*
 * Lists the walkthrough pages in display order. Each constant's ordinal is its pager position, and
 * its layout is that page's content.
 */
package com.norlarex.hunting_app.ui.intro

import androidx.annotation.LayoutRes

import com.norlarex.hunting_app.R

enum class WalkthroughPageType(@LayoutRes val layoutId: Int) {
    ASSOCIATION(R.layout.page_walkthrough_association),
    HUNT(R.layout.page_walkthrough_hunt),
    INDIVIDUAL_HUNT(R.layout.page_walkthrough_individual_hunt),
    CONDITIONS(R.layout.page_walkthrough_conditions)
}
