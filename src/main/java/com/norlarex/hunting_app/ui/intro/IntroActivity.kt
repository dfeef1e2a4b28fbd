/*
 * Decides where a launch goes. If the view model says the walkthrough was already shown, it opens
 * the main screen and finishes this one. Otherwise it adds the walkthrough fragment to the
 * layout's container. Before it leaves for the main screen, it may ask the view model to
 * unsubscribe.
 */
package com.norlarex.hunting_app.ui.intro

import android.os.Bundle

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.ui.status.StatusActivity
import com.norlarex.hunting_app.utils.NetworkUtils
import com.norlarex.hunting_app.utils.extensions.changeStatusBarColor

import org.koin.android.viewmodel.ext.android.viewModel

class IntroActivity : StatusActivity<IntroViewModel>() {

    override val viewModel: IntroViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        if (viewModel.wasWalkthroughShown) {
            startDashboardActivity()
        } else {
            showWalkthrough()
        }
    }

    private fun showWalkthrough() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer,
                WalkthroughFragment.newInstance(),
                WalkthroughFragment.TAG
            )
            .commit()
    }

    private fun startDashboardActivity() {
        unsubscribeNotificationsIfRequired()

        startActivity(MainActivity.newInstance(this))
        finish()
    }

    /**
     * The request is made only when a connection is available and the saved flag says it is still
     * needed. After a recorded success, later launches skip it.
     */
    private fun unsubscribeNotificationsIfRequired() {
        if (NetworkUtils.isInternetConnectionAvailable(applicationContext)
            && viewModel.shouldSendUnsubscribeRequest
        ) {
            viewModel.unsubscribeHunt()
        }
    }

    override fun onBackPressed() {
        // Restores the intro status bar colour before the back press pops a fragment or closes the
        // screen.
        changeStatusBarColor(R.color.statusBarIntro)
        super.onBackPressed()
    }
}
