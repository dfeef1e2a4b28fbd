package com.norlarex.hunting_app.common.fullscreenVideoWebview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Shows a video that the page puts in full screen in [videoLayout], hiding [webView] until the
 * video leaves full screen.
 */
class VideoEnabledWebChromeClient(
    private val webView: WebView,
    private val videoLayout: ViewGroup
) : WebChromeClient() {

    private var videoView: View? = null
    private var videoCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        videoView = view
        videoCallback = callback
        videoLayout.addView(view)
        videoLayout.visibility = View.VISIBLE
        webView.visibility = View.GONE
    }

    override fun onHideCustomView() {
        videoView?.let { videoLayout.removeView(it) }
        videoLayout.visibility = View.GONE
        webView.visibility = View.VISIBLE
        videoCallback?.onCustomViewHidden()
        videoView = null
        videoCallback = null
    }
}
