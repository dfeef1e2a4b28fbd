/*
 * Shows one of two web pages in a WebView, or an offline message when no connection is found. The
 * page is picked by an integer screen-type argument and the app locale. onViewCreated checks
 * connectivity once, then showUrlBasedOn chooses the URL, and initWebView sets up JavaScript, a
 * full-screen video chrome client and a client that keeps navigation on the start host before
 * loading. A load error that comes with lost connectivity swaps the WebView for the offline text.
 * The WebView's pause and resume follow the fragment's.
 */
package com.norlarex.hunting_app.ui.main.others

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.fullscreenVideoWebview.VideoEnabledWebChromeClient
import com.norlarex.hunting_app.ui.base.BaseFragment
import com.norlarex.hunting_app.utils.LocaleManager
import com.norlarex.hunting_app.utils.NetworkUtils

class OtherFragment : BaseFragment() {

    companion object {

        const val ARG_SCREEN_TYPE = "ARG_TYPE"

        /**
         * Values stored under ARG_SCREEN_TYPE; any other value leaves the WebView empty, because
         * the when in showUrlBasedOn has no else branch.
         */
        const val ARG_TYPE_ABOUT = 0
        const val ARG_TYPE_INST = 1

        /**
         * Instruction video pages per locale; French has its own entry here but not among the
         * about pages.
         */
        const val INSTRUCTIONS_URL_EN = "https://videos.app-backend.example/api/v1/video/en-US"
        const val INSTRUCTIONS_URL_DE = "https://videos.app-backend.example/api/v1/video/de-DE"
        const val INSTRUCTIONS_URL_CZ = "https://videos.app-backend.example/api/v1/video/cs-CZ"
        const val INSTRUCTIONS_URL_FR = "https://videos.app-backend.example/api/v1/video/fr-FR"

        const val ABOUT_URL_EN = "https://www.company-site.example/en/company/"
        const val ABOUT_URL_DE = "https://www.company-site.example/en/company/"
        const val ABOUT_URL_CZ = "https://www.company-site.example/spolecnost/"

    }

    /**
     * Checked once, on first access, and cached for the fragment's lifetime. onReceivedError checks
     * afresh.
     */
    private val isDeviceOnline by lazy { NetworkUtils.isInternetConnectionAvailable(activity?.applicationContext) }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_other, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, which equals ARG_TYPE_ABOUT, so a bundle
        // without the key shows the about page; only absent arguments give null, which matches no
        // branch.
        val type = arguments?.getInt(ARG_SCREEN_TYPE)

        // First read of the lazy value, so connectivity is checked here and then reused for the
        // rest of the fragment's life.
        if (isDeviceOnline)
            showUrlBasedOn(type)
        else
            showOfflineState()
    }

    private fun showUrlBasedOn(type: Int?) {
        // Both URLs are resolved before the type is checked; for example LANG_FR gives the English
        // about page but the French instructions.
        val aboutUrl = when (LocaleManager.getLocale()) {
            LocaleManager.LANG_CS -> ABOUT_URL_CZ
            LocaleManager.LANG_DE -> ABOUT_URL_DE
            else -> ABOUT_URL_EN
        }

        val instructionsUrl = when (LocaleManager.getLocale()) {
            LocaleManager.LANG_CS -> INSTRUCTIONS_URL_CZ
            LocaleManager.LANG_DE -> INSTRUCTIONS_URL_DE
            LocaleManager.LANG_FR -> INSTRUCTIONS_URL_FR
            else -> INSTRUCTIONS_URL_EN
        }

        when (type) {
            ARG_TYPE_ABOUT -> initWebView(aboutUrl)
            ARG_TYPE_INST -> initWebView(instructionsUrl)
        }
    }

    /**
     * Settings and clients are attached before the final loadUrl so that the first page already
     * loads with JavaScript, the video client and the navigation rule.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        //enable javascript
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true

        //used to display videos in full screen
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = VideoEnabledWebChromeClient(
                requireView().findViewById<WebView>(R.id.webView), requireView().findViewById<FrameLayout>(R.id.video))

        //handle navigation and loading errors
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the request itself, so a link whose
            // host equals the start URL's host loads inline and a link to any other host goes
            // nowhere; the host comparison is case-sensitive.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = Uri.parse(url)
                return !uri.host.equals(request?.url?.host, ignoreCase = false)
            }

            // Can fire for each failed request, subresources included; the offline text replaces
            // the page only if the connection is gone at that moment, otherwise the WebView keeps
            // its own error handling.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (!NetworkUtils.isInternetConnectionAvailable(activity?.applicationContext)) showOfflineState()
                super.onReceivedError(view, request, error)
            }
        }

        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    /**
     * GONE removes the WebView from layout as well as hiding it, and the shown code never makes it
     * visible again.
     */
    private fun showOfflineState() {
        requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.offlineText).visibility = View.VISIBLE
    }

    /**
     * Forwards the lifecycle to the WebView so it can stop extra work such as media while the
     * fragment is not in front; onResume undoes it.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.webView)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.webView)?.onResume()
    }

}
