package com.norlarex.hunting_app.ui.main

import androidx.annotation.StringRes

/**
 * Basic interface for all activities which contains children fragments with common toolbar
 */
interface NavHostActivity {

    /**
     * Sets the toolbar title from a string resource id.
     */
    fun setToolbarTitle(@StringRes titleResId: Int)

    fun setToolbarTitle(title: String)
}
