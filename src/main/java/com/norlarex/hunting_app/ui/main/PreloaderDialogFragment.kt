/*
 * Inflates the preloader layout, stretches it to the display height and wraps it in a
 * full-screen-themed AlertDialog; instances come from the companion factory.
 */
package com.norlarex.hunting_app.ui.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norlarex.hunting_app.R

/**
 * Full-screen, non-cancelable dialog shown over the screen while something is happening in background
 */
class PreloaderDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.view_preloader, null).apply {
            // Uses the display height in pixels as the minimum, so the view fills the screen even
            // when its content is short.
            minimumHeight = this@PreloaderDialogFragment.resources.displayMetrics.heightPixels
        }
        return AlertDialog.Builder(requireActivity(), R.style.FullScreenDialogTheme)
            .setView(view)
            .setCancelable(false)
            .create()
    }

    companion object {

        fun newDialog(): PreloaderDialogFragment = PreloaderDialogFragment()
    }
}
