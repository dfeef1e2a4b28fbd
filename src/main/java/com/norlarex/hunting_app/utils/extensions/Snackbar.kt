/*
 * Styles a Snackbar with margins, a background drawable and elevation, but does not show it.
 */
package com.norlarex.hunting_app.utils.extensions

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.norlarex.hunting_app.R
import com.google.android.material.snackbar.Snackbar

fun Snackbar.showSnackbar(context: Context, bottomOffset: Int = 0) {
    // The cast requires MarginLayoutParams. Margins are raw pixels, and bottomOffset is added to
    // the bottom margin, so 40 gives 56.
    view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(16, 16, 16, 16 + bottomOffset)
    }
    view.background = context.getDrawable(R.drawable.bg_snackbar)

    ViewCompat.setElevation(view, 8f)
}
