/*
 * Activity helpers that set the window's status bar color from a color resource and switch soft
 * input to pan mode.
 */
package com.norlarex.hunting_app.utils.extensions

import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

fun AppCompatActivity.changeStatusBarColor(@ColorRes colorInt: Int) {
    window?.statusBarColor = ContextCompat.getColor(this, colorInt)
}

fun FragmentActivity.setAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}
