package com.norlarex.hunting_app.ui.main

/**
 * Interface to make fragment somehow handle when user presses back button in toolbar
 */
interface OnUpPressedListener {

    /**
     * Invoked when the toolbar up arrow is pressed.
     */
    fun onUpPressed()
}
