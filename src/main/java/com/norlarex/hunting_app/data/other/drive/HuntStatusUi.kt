/*
 * Pairs each hunt status with the string, color and drawable resources used to show it.
 */
package com.norlarex.hunting_app.data.other.drive

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.norlarex.hunting_app.R

enum class HuntStatusUi(@StringRes val text: Int, @ColorRes val color: Int, @DrawableRes val drawableRes: Int) {
    RUNNING(R.string.drive_running, R.color.greenRunningChase, R.drawable.chase_state_running_background),
    TERMINATED(R.string.drive_terminated, R.color.redRequired, R.drawable.chase_state_terminated_background),
    /**
     * Unlike the other two statuses, this one takes the platform's white instead of an app color.
     */
    NOT_STARTED(R.string.drive_wait, android.R.color.white, R.drawable.chase_state_waiting_background)
}
