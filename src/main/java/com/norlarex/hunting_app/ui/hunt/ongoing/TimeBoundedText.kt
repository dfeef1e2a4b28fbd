/*
 * Pairs optional text with an optional colour resource and optional seconds.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import androidx.annotation.ColorRes

data class TimeBoundedText(
        val text: String?,
        @ColorRes val colorRes: Int?,
        val timeInSec: Int? = null)
