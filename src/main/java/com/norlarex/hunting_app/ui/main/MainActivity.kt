/*
 * Hosts the navigation graph in nav_host_container and ties the toolbar and bottom navigation bar
 * to its NavController. On each destination change it restyles the status bar and toolbar, shows
 * or hides the bottom bar, and re-anchors the container's top edge. Campaign ids from the launch
 * intent and from later intents go to the view model. Each ad the view model emits is shown as a
 * bottom sheet. Up presses go first to the current fragment if it implements OnUpPressedListener,
 * and location-settings results go to PermissionFragment.
 */
package com.norlarex.hunting_app.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.drive.HuntStatusUi
import com.norlarex.hunting_app.service.HuntersFirebaseMessagingService
import com.norlarex.hunting_app.ui.adBanner.AdBannerBottomSheet
import com.norlarex.hunting_app.ui.base.BaseActivity
import com.norlarex.hunting_app.ui.permission.PermissionFragment
import com.norlarex.hunting_app.utils.extensions.changeStatusBarColor
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity(), NavHostActivity {

    private val viewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupActionBar()
        changeStatusBarColor(R.color.colorPrimary)
        setupBottomNavigationBar()
        destinationListener()
        // Covers only the launching intent; intents delivered later to this activity go through
        // onNewIntent, which runs the same check.
        checkCampaigns(intent)
        initObservers()
    }

    private fun initObservers() {
        // The observer is tied to this activity's lifecycle, so a bottom sheet is shown only while
        // the activity is active.
        viewModel.adToShow.observe(this, {
            AdBannerBottomSheet.show(it.ad.adId, it.isFromNotification, supportFragmentManager)
        })
    }

    private fun setupBottomNavigationBar() {
        val navController = findNavController(R.id.nav_host_container)
        bottomNavigationView.setupWithNavController(navController)
    }

    private fun setupActionBar() {
        val navController = findNavController(R.id.nav_host_container)
        setSupportActionBar(toolbar)
        // Destinations in topLevelDestination get no up arrow from the navigation setup, and the
        // fallback returning false means an unhandled up press does nothing further.
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestination)
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    /**
     * The state label shown here is hidden again by toggleToolbarItems(false) on every destination
     * change, so it must be set again after each navigation.
     */
    fun setHuntState(statusUi: HuntStatusUi) {
        toolbarState.visibility = View.VISIBLE
        toolbarState.text = getString(statusUi.text)
        toolbarState.setTextColor(ContextCompat.getColor(this, statusUi.color))
        toolbarState.background = ContextCompat.getDrawable(this, statusUi.drawableRes)
    }

    /**
     * With true, the container's top is pinned to the parent's top so content draws behind the
     * toolbar; with false, it starts below the toolbar.
     */
    private fun setFragmentUnderToolbar(isUnderToolbar: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(mainContainer)
        if (isUnderToolbar) {
            constraintSet.connect(
                R.id.nav_host_container,
                ConstraintSet.TOP,
                R.id.mainContainer,
                ConstraintSet.TOP,
                0
            );
        } else {
            constraintSet.connect(
                R.id.nav_host_container,
                ConstraintSet.TOP,
                R.id.toolbar,
                ConstraintSet.BOTTOM,
                0
            )
        }

        constraintSet.applyTo(mainContainer)
    }

    /**
     * The layout is reset first. If the current fragment handles up itself, this returns false and
     * the NavController is not asked to navigate.
     */
    override fun onSupportNavigateUp(): Boolean {
        setFragmentUnderToolbar(false)
        return if (handleCustomBackPressedFragment()) {
            false
        } else {
            findNavController(R.id.nav_host_container).navigateUp()
        }
    }

    private fun destinationListener() {
            val navController = findNavController(R.id.nav_host_container)
            // Each change first resets the container to sit below the toolbar, so only
            // ongoingFragment, which calls setFragmentUnderToolbar(true), ends up drawn behind it.
            navController.addOnDestinationChangedListener { _, destination, arguments ->
                setFragmentUnderToolbar(false)
                val toolBarBackgroundColor: Int
                val statusBarColor: Int
                // Every branch must assign both color values before they are applied after the
                // when.
                when (destination.id) {
                    // For example, opening ongoingFragment gives a textColorPrimary status bar, a
                    // transparent toolbar with an empty title, a hidden bottom bar and content
                    // starting at the parent's top.
                    R.id.ongoingFragment -> {
                        statusBarColor = R.color.textColorPrimary
                        toolBarBackgroundColor = android.R.color.transparent
                        setToolbarTitle("")
                        hideNavigationBar()
                        setFragmentUnderToolbar(true)
                    }
                    // This branch leaves the toolbar title unchanged.
                    R.id.associationCode -> {
                        hideNavigationBar()
                        statusBarColor = R.color.greenAssociationCode
                        toolBarBackgroundColor = R.color.greenAssociationCode
                    }
                    R.id.permissionFragment -> {
                        setToolbarTitle("")
                        statusBarColor = R.color.statusBarIntro
                        toolBarBackgroundColor = R.color.statusBarIntro
                        hideNavigationBar()
                    }
                    R.id.individualHuntingFragment, R.id.createEditHuntedAnimalFragment,
                    R.id.huntedAnimalDetail, R.id.driveListFragment,
                    R.id.associationRecapitulationFragment,
                    R.id.newHuntFragment, R.id.driveChooseRoleFragment,
                    R.id.huntingGroundCreationFragment,
                    R.id.hintFragment,
                    R.id.associationStepEducation,
                    R.id.associationStepOneFragment,
                    R.id.associationStepTwoFragment, R.id.spotNewFragment,
                    R.id.spotReservationPickerFragment,
                    R.id.spotReservationFragment, R.id.spotDetailFragment, R.id.spotNewNameFragment -> {
                        hideNavigationBar()
                        statusBarColor = R.color.colorPrimary
                        toolBarBackgroundColor = R.color.colorPrimary
                    }
                    else -> {
                        statusBarColor = R.color.colorPrimary
                        toolBarBackgroundColor = R.color.colorPrimary
                        showNavigationBar()
                    }
                }
                // Hides the hunt state label and the progress indicator on every destination
                // change.
                toggleToolbarItems(false)
                changeStatusBarColor(statusBarColor)
                changeBackgroundColor(toolBarBackgroundColor)
                // Runs after the colors are applied, so a non-top-level destination always ends
                // with the ic_back icon.
                handleBackButton(destination.id)
            }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkCampaigns(intent)
    }

    private fun checkCampaigns(intent: Intent?) {
        // The extra may hold any type; only a Long counts as a campaign id.
        val campaignId = intent?.extras?.get(HuntersFirebaseMessagingService.EXTRA_CAMPAIGN_ID)
        // An Int or String extra becomes null here, and fetchCampaigns is still called with null.
        val fromNotification = if (campaignId != null && campaignId is Long) campaignId else null
        viewModel.fetchCampaigns(fromNotification)
    }

    /**
     * Returns null when no support action bar is set.
     */
    fun toggleToolbarBackButton(canShow: Boolean) = supportActionBar?.setDisplayHomeAsUpEnabled(canShow)

    private fun toggleToolbarItems(isShown: Boolean) {
        toolbarState.visibility = if (isShown) View.VISIBLE else View.GONE
        toggleLoaderIndicator(isShown)
    }

    fun toggleLoaderIndicator(show: Boolean) {
        toolbarProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showNavigationBar() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    private fun hideNavigationBar() {
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Top-level destinations are skipped, so their toolbar keeps whatever icon the navigation
     * setup gave it.
     */
    private fun handleBackButton(destinationId: Int) {
        if (!topLevelDestination.contains(destinationId)) {
            toolbar.setNavigationIcon(R.drawable.ic_back)
        }
    }

    private fun changeBackgroundColor(@ColorRes colorId: Int) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorId))
    }

    override fun setToolbarTitle(titleResId: Int) {
        toolbar.setTitle(titleResId)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * This set is used both by the AppBarConfiguration and by handleBackButton. Some ids here,
     * such as hintFragment, are also in the listener's hide-bottom-bar branch, so they show no
     * back icon and no bottom bar.
     */
    private val topLevelDestination = setOf(
        R.id.home,
        R.id.about,
        R.id.instructions,
        R.id.conditions,
        R.id.inappropriateContent,
        R.id.associationStepOneFragment,
        R.id.spotReservationPickerFragment,
        R.id.spotReservationFragment,
        R.id.hintFragment,
        R.id.permissionFragment,
        R.id.huntedAnimalDetail
    )

    companion object {
        // This request code is matched in onActivityResult to route the result to
        // PermissionFragment.
        const val REQUEST_CHECK_LOCATION_SETTINGS = 0

        fun newInstance(context: Context) = Intent(context, MainActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with this code are dropped unless the current fragment is a PermissionFragment.
        if (requestCode == REQUEST_CHECK_LOCATION_SETTINGS) {
            (findCurrentFragment() as? PermissionFragment)?.handleOnActivityResult(resultCode)
        }
    }

    /**
     * Looks up the nav host fragment by its container id and takes the first child fragment of
     * that host.
     */
    private fun findCurrentFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container)
        return navHostFragment?.childFragmentManager?.fragments?.get(0)
    }

    /**
     * Returns true after calling onUpPressed when the current fragment implements
     * OnUpPressedListener; otherwise, or when no fragment is found, it returns false.
     */
    private fun handleCustomBackPressedFragment() = (findCurrentFragment() as? OnUpPressedListener)
        ?.run {
            onUpPressed()
            true
        } ?: false
}
