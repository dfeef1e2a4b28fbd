/*
 * Shows a terms-and-conditions HTML page in a WebView, picked by the current app locale, and can
 * hold back a continue button until the user has read it. In onViewCreated the screen type from
 * the arguments decides whether the toolbar and button area are shown. Only the TYPE_WITH path
 * disables the button and registers the fragment as the WebView's scroll listener. Scroll events
 * and resource loads both call tryToEnableAgreeBtn, which only ever turns the button on. A click
 * marks the walkthrough as shown on the shared IntroViewModel, starts MainActivity and finishes
 * the host activity.
 */
package com.norlarex.hunting_app.ui.conditions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.base.BaseFragment
import com.norlarex.hunting_app.ui.intro.IntroViewModel
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.utils.LocaleManager
import com.norlarex.hunting_app.utils.extensions.changeStatusBarColor
import org.koin.android.viewmodel.ext.android.sharedViewModel
import kotlin.math.floor

class ConditionsFragment : BaseFragment(), ObservableWebView.OnScrollChangeListener {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the flag set on click is seen by
     * other fragments using the same IntroViewModel.
     */
    private val viewModel: IntroViewModel by sharedViewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_conditions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to the gated mode. Setting up the views first means
        // initScrollWatcher disables the button before loading starts, so a later onLoadResource
        // can still enable it.
        toggleLayoutViewsDependOn(arguments?.getInt(ARG_TYPE) ?: TYPE_WITH)
        initButtonListener()
        loadWebViewContent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebViewContent() {
        requireView().findViewById<ObservableWebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
        }

        requireView().findViewById<ObservableWebView>(R.id.webView).webViewClient =
            object : WebViewClient() {
                // Checking on each resource load lets content too short to scroll enable the
                // button without any scroll event, once the content has a height.
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    if ((view?.contentHeight ?: 0) > 0) tryToEnableAgreeBtn()
                }
            }
        requireView().findViewById<ObservableWebView>(R.id.webView)
            .loadUrl(getHtmlBasedOnLanguage())
    }

    /**
     * Any locale other than Czech, German or French falls back to the English asset.
     */
    private fun getHtmlBasedOnLanguage() = when (LocaleManager.getLocale()) {
        LocaleManager.LANG_CS -> CONDITIONS_CS
        LocaleManager.LANG_DE -> CONDITIONS_DE
        LocaleManager.LANG_FR -> CONDITIONS_FR
        else -> CONDITIONS_EN
    }

    private fun initScrollWatcher() {
        // The button starts disabled here and is only re-enabled by tryToEnableAgreeBtn.
        requireView().findViewById<Button>(R.id.btnContinue).isEnabled = false
        requireView().findViewById<ObservableWebView>(R.id.webView).apply {
            setOnScrollChangeListener(this@ConditionsFragment)
        }
    }

    private fun initButtonListener() {
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener {
            viewModel.wasWalkthroughShown = true
            startDashboardActivity()
        }
    }

    private fun toggleLayoutViewsDependOn(type: Int) {
        handleToolbar(type)
        handleButtonVisibility(type)
    }

    private fun handleButtonVisibility(type: Int) {
        if (type == TYPE_WITH) {
            requireView().findViewById<View>(R.id.layout_conditions_button).visibility = View.VISIBLE
            initScrollWatcher()
        } else {
            requireView().findViewById<View>(R.id.layout_conditions_button).visibility = View.GONE
        }
    }

    private fun handleToolbar(type: Int) {
        // Every value except TYPE_WITH hides the toolbar, so unknown types behave like
        // TYPE_WITHOUT.
        if (type != TYPE_WITH) {
            requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        } else {
            changeStatusBarColor(R.color.colorPrimary)
        }
    }

    private fun startDashboardActivity() {
        startActivity(MainActivity.newInstance(requireContext()))
        // Finishing the host activity keeps Back from returning to the conditions screen after
        // moving on.
        activity?.finish()
    }

    override fun onScrollChange(
        v: WebView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        tryToEnableAgreeBtn()
    }

    // Enables the continue button once the content is scrolled to within 50px of its end
    private fun tryToEnableAgreeBtn() {
        // contentHeight is in CSS pixels, so it is multiplied by the zoom scale to match scrollY
        // and measuredHeight. For example, contentHeight 1000 at scale 2.0 gives 2000. With a view
        // height of 800, the check scrollY + 800 >= 1950 passes once scrollY reaches 1150.
        val contentHeight = floor(requireView()
            .findViewById<ObservableWebView>(R.id.webView).contentHeight.toFloat() * requireView().findViewById<ObservableWebView>(R.id.webView).scale).toInt()
        val webViewHeight = requireView().findViewById<ObservableWebView>(R.id.webView).measuredHeight
        if (requireView().findViewById<ObservableWebView>(R.id.webView).scrollY
            + webViewHeight >= contentHeight - 50
        ) {
            requireView().findViewById<Button>(R.id.btnContinue).isEnabled = true
        }
    }

    companion object {

        const val TAG = "conditions_fragment"
        const val ARG_TYPE = "screen_type"

        /**
         * TYPE_WITH shows the toolbar and the gated button; TYPE_WITHOUT hides both and only shows
         * the text.
         */
        const val TYPE_WITH = 0
        const val TYPE_WITHOUT = 1

        private const val CONDITIONS_CS = "file:///android_asset/conditions_cs.html"
        private const val CONDITIONS_EN = "file:///android_asset/conditions_en.html"
        private const val CONDITIONS_DE = "file:///android_asset/conditions_de.html"
        private const val CONDITIONS_FR = "file:///android_asset/conditions_fr.html"

        fun newInstance(type: Int): Fragment {
            val fragment = ConditionsFragment()

            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            // The type is merged into any existing arguments Bundle; a freshly built fragment has
            // none, so a new Bundle is created.
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(args) }

            return fragment
        }
    }

}
