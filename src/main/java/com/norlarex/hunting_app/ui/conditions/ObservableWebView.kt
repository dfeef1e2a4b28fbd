/*
 * Forwards every scroll of the WebView to at most one listener, after the WebView has handled it.
 */
package com.norlarex.hunting_app.ui.conditions

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that tells its listener each time its content scrolls.
 */
class ObservableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private var scrollListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after super, so the listener sees the new offsets already applied; with no
        // listener set nothing happens, and setting a new one replaces the old.
        scrollListener?.onScrollChange(this, l, t, oldl, oldt)
    }

    interface OnScrollChangeListener {
        fun onScrollChange(v: WebView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
