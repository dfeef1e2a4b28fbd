package com.norlarex.hunting_app.utils

import android.view.View

abstract class OnOneClickListener : View.OnClickListener
{
    private var lastClick = 0L
    private var delay = 800L
    private var clickable = true
    private var oneClick = false

    constructor()

    constructor(delay: Long) : this() {
        this.delay = delay
    }

    constructor(oneClick: Boolean) : this() {
        this.oneClick = oneClick
    }

    override fun onClick(view: View) {
        // The first click always fires because lastClick starts at 0. With delay 800, clicks at 0,
        // 500 and 900 ms fire at 0 and 900. In one-click mode only the first click fires until reset.
        if ((oneClick && clickable) || (!oneClick && (System.currentTimeMillis() - lastClick) >= delay)) {
            clickable = false
            lastClick = System.currentTimeMillis()
            onOneClick(view)
        }
    }

    // Lets the next click fire at once in either mode.
    fun reset(){
        clickable = true
        lastClick = 0
    }

    abstract val onOneClick: (View) -> Unit
}
