/*
 * Drives a two-step permission screen, where each object fills the screen's two icons, title and
 * description and reacts to allow and deny clicks, permission results and activity results that a
 * fragment forwards to it. Push stores the user's notification choice and then asks Location
 * whether the screen is needed for location. If so, it reopens the same fragment with Location as
 * its argument; otherwise it moves on to ongoingFragment. Location checks the runtime permission
 * and then the device location settings through the Play services settings client, offering a
 * resolution dialog when the settings can be fixed. Both objects lazily take AppPreferenceHelper
 * from Koin, and being Serializable lets an object travel as a navigation argument.
 */
package com.norlarex.hunting_app.ui.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.utils.extensions.isPermissionGranted
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showConfirmationDialog
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.io.Serializable
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Permission types shown on the permission screen, each one describing its icons, texts and how user actions
 * are handled.
 */
sealed class PermissionType : Serializable {

    /**
     * Sets the visibility of this image view and the icon it shows.
     */
    protected fun ImageView.init(visibility: Int = View.VISIBLE, @DrawableRes iconResId: Int) {
        this.visibility = visibility
        setImageResource(iconResId)
    }

    /**
     * Location shows only the first icon and hides the second; Push shows both.
     */
    abstract fun initIcons(imgIcon1: ImageView, imgIcon2: ImageView)

    abstract fun initTitle(txtTitle: TextView)

    abstract fun initDescription(txtDesc: TextView)

    abstract fun handleAllowPermissionClick(fragment: Fragment)

    abstract fun handleDenyPermissionClick(fragment: Fragment)

    /**
     * Receives the result code of an activity started for result, such as Location's settings
     * resolution; Push ignores it.
     */
    @Suppress("UNUSED_PARAMETER")
    abstract fun handleOnActivityResult(fragment: Fragment, resultCode: Int)

    /**
     * The results array holds one grant code per requested permission, in request order.
     */
    @Suppress("UNUSED_PARAMETER")
    abstract fun handlePermissionRequestResult(fragment: Fragment, reqCode: Int, results: IntArray)

    object Location : PermissionType(), KoinComponent {

        const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
        // The same code is passed to both requestPermissions and startResolutionForResult, whose
        // results arrive through different callbacks.
        const val LOCATION_PERMISSION_REQ_CODE = 0
        private const val LOCATION_UPDATE_INTERVAL = 5000L
        private const val LOCATION_UPDATE_FASTEST_INTERVAL = 5000L
        private const val LOCATION_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY

        // Resolved from Koin on first access, so Koin must be started before this property is
        // read.
        private val prefsHelper: AppPreferenceHelper by inject()

        /**
         * Whether to display the location rationale screen or not.
         *
         * We want to check if GPS is enabled and if application contains location permission
         *
         * @param activity - instance of an [Activity]
         * @param resultCallback - called with true if application should display custom rationale screen
         */
        fun shouldBeLocationPermissionScreenDisplayed(activity: Activity, resultCallback: (result: Boolean) -> Unit) {
            // Since && binds tighter than ||, this reads as (API 23+ and rationale allowed and
            // permission denied) or first request. On the first call the flag alone yields true,
            // even if the permission is already granted. Short-circuiting means the API 23 method
            // is called only on API 23 and above.
            if (isApiVersion23AndAbove() && userDidNotCheckDontAskAgain(activity)
                && isPermissionDenied(activity) || prefsHelper.isFirstLocationPermissionRequest) {
                    // Cleared so that later calls depend only on the rationale and settings
                    // checks.
                    prefsHelper.isFirstLocationPermissionRequest = false
                    resultCallback(true)
            } else {
                // The answer arrives asynchronously from the settings task listeners.
                isLocationDisabled(activity) { isLocationDisabled -> resultCallback(isLocationDisabled) }
            }
        }

        private fun isApiVersion23AndAbove(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        }

        private fun isPermissionDenied(ctx: Context): Boolean {
            return !ctx.isPermissionGranted(LOCATION_PERMISSION)
        }

        @SuppressLint("NewApi")
        private fun userDidNotCheckDontAskAgain(ctx: Activity): Boolean {
            // True only after the user has denied once without choosing "don't ask again"; false
            // before any request and after a permanent denial.
            return ctx.shouldShowRequestPermissionRationale(LOCATION_PERMISSION)
        }

        /**
         * Calls back with false when the location settings are satisfied, with true otherwise.
         */
        private fun isLocationDisabled(ctx: Context, resultCallback: (result: Boolean) -> Unit) = LocationServices
            .getSettingsClient(ctx)
            .checkLocationSettings(createLocationSettingsRequest())
            .addOnSuccessListener { resultCallback(false) }
            .addOnFailureListener { resultCallback(true) }

        // Shared by both settings checks, so they test the same location requirements.
        private fun createLocationSettingsRequest(): LocationSettingsRequest =
            LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest())
                .build()

        // High accuracy, with a normal and a fastest interval of 5000 ms each, so updates come at
        // most every five seconds.
        fun createLocationRequest(): LocationRequest? = LocationRequest
            .create()
            .apply {
                interval = LOCATION_UPDATE_INTERVAL
                fastestInterval = LOCATION_UPDATE_FASTEST_INTERVAL
                priority = LOCATION_PRIORITY
            }

        override fun initIcons(imgIcon1: ImageView, imgIcon2: ImageView) {
            imgIcon1.init(iconResId = R.drawable.ic_my_location)
            imgIcon2.visibility = View.GONE
        }

        override fun initTitle(txtTitle: TextView) {
            txtTitle.setText(R.string.perm_yourLocation)
        }

        override fun initDescription(txtDesc: TextView) {
            txtDesc.setText(R.string.perm_yourLocationDesc)
        }

        override fun handleAllowPermissionClick(fragment: Fragment) {
            // If the permission is already granted, the system dialog is skipped and the code goes
            // straight to the settings check.
            val isPermissionGranted: Boolean = ContextCompat.checkSelfPermission(fragment.requireContext(),
                LOCATION_PERMISSION) == PackageManager.PERMISSION_GRANTED
            if (isPermissionGranted) {
                checkIfLocationEnabledAndRequestIfNot(fragment)
            } else {
                // The grant result comes back through the fragment's permission callback with this
                // request code.
                fragment.requestPermissions(arrayOf(LOCATION_PERMISSION), LOCATION_PERMISSION_REQ_CODE)
            }
        }

        override fun handlePermissionRequestResult(fragment: Fragment, reqCode: Int, results: IntArray) {
            when (reqCode) {
                // An empty results array, as happens when the request is interrupted, is treated
                // as a denial.
                LOCATION_PERMISSION_REQ_CODE -> if (results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED)
                    checkIfLocationEnabledAndRequestIfNot(fragment)
                else
                    onPermissionDenied(fragment)
            }
        }

        override fun handleDenyPermissionClick(fragment: Fragment) {
            onPermissionDenied(fragment)
        }

        private fun onPermissionDenied(fragment: Fragment) {
            // Denial does not block the flow; the lambda passed with the dialog navigates on to
            // the next screen.
            fragment.showConfirmationDialog(R.string.perm_deniedDialogTitle,
                R.string.perm_deniedDialogMsg) {
                openNextFragment(fragment)
            }
        }

        private fun checkIfLocationEnabledAndRequestIfNot(fragment: Fragment) {
            // Throws if the fragment is no longer attached to a context.
            val task = LocationServices
                .getSettingsClient(fragment.context!!)
                .checkLocationSettings(createLocationSettingsRequest())

            // Location is already on, so the flow proceeds.
            task.addOnSuccessListener {
                openNextFragment(fragment)
            }

            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        // The settings dialog is started from the activity, so its result arrives
                        // in the activity's onActivityResult with this request code. Any throwable
                        // raised while starting it is logged.
                        exception.startResolutionForResult(fragment.activity, LOCATION_PERMISSION_REQ_CODE)
                    } catch (e: Throwable) {
                        Log.e("SendIntentException",
                            e.message ?: "")
                    }

                }
            }
        }

        // RESULT_OK means the user enabled location in the resolution dialog; any other code,
        // including cancellation, leads to the denial dialog.
        override fun handleOnActivityResult(fragment: Fragment, resultCode: Int) {
            when (resultCode) {
                Activity.RESULT_OK -> openNextFragment(fragment)
                else -> onPermissionDenied(fragment)
            }
        }

        fun openNextFragment(fragment: Fragment) {
            fragment.navigateSafe(R.id.ongoingFragment)
        }
    }

    object Push : PermissionType(), KoinComponent {

        private val prefsHelper: AppPreferenceHelper by inject()

        override fun initIcons(imgIcon1: ImageView, imgIcon2: ImageView) {
            imgIcon1.init(iconResId = R.drawable.ic_seen_push)
            imgIcon2.init(iconResId = R.drawable.ic_shot_push)
        }

        override fun initTitle(txtTitle: TextView) {
            txtTitle.setText(R.string.perm_push)
        }

        override fun initDescription(txtDesc: TextView) {
            txtDesc.setText(R.string.perm_pushDesc)
        }

        override fun handleAllowPermissionClick(fragment: Fragment) {
            handleUserAction(fragment, arePushMessagesAllowed = true)
        }

        override fun handleDenyPermissionClick(fragment: Fragment) {
            handleUserAction(fragment, arePushMessagesAllowed = false)
        }

        private fun handleUserAction(fragment: Fragment, arePushMessagesAllowed: Boolean) {
            // The choice is saved before the location check, whichever button was pressed.
            prefsHelper.arePushMessagesAllowed = arePushMessagesAllowed
            // The activity!! throws if the fragment is detached when the button is handled.
            Location.shouldBeLocationPermissionScreenDisplayed(fragment.activity!!) {
                    isAllowed -> when {
                        // Reopens the same permission fragment with Location as its argument, so
                        // the screen is drawn again for location.
                        isAllowed -> fragment.navigateSafe(PermissionFragmentDirections.actionPermissionFragmentSelf(Location))
                        else -> openNextFragment(fragment)
                    }
            }
        }

        fun openNextFragment(fragment: Fragment) {
            fragment.navigateSafe(R.id.ongoingFragment)
        }

        /**
         * Push starts no permission request or activity, so both result handlers do nothing.
         */
        override fun handleOnActivityResult(fragment: Fragment, resultCode: Int) {
        }

        override fun handlePermissionRequestResult(fragment: Fragment, reqCode: Int, results: IntArray) {
        }
    }
}
