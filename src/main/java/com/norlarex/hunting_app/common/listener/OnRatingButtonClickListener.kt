package com.norlarex.hunting_app.common.listener

/**
 * What the screen that opened the rating dialog does after the user's choice.
 */
interface OnRatingButtonClickListener {

    fun popBack()

    fun showDriveList()
}
