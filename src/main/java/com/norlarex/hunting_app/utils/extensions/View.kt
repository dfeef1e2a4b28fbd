/*
 * Adds two view helpers: boolean visibility and lambda clicks routed through OnOneClickListener.
 */
package com.norlarex.hunting_app.utils.extensions

import android.view.View
import com.norlarex.hunting_app.utils.OnOneClickListener

fun View.setVisibility(visible: Boolean) {
    // False gives GONE, not INVISIBLE, so no layout space remains.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setOnOneClickListener(listener: (view: View) -> Unit) {
    val clickListener = object : OnOneClickListener() {
        override val onOneClick = listener
    }
    setOnClickListener(clickListener)
}
