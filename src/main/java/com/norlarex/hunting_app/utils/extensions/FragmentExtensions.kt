/*
 * Fragment, View and Context helpers for alert dialogs, the keyboard, the status bar, soft-input
 * mode, snackbars, permission checks and screen-size values. The dialog helpers build an
 * AlertDialog from requireContext(), so they must be called while the fragment is attached, or
 * they throw IllegalStateException. Most dialogs use R.style.DialogTheme and pass the
 * DialogInterface to the caller's callback. The Fragment permission checks delegate to the Context
 * version.
 */
package com.norlarex.hunting_app.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norlarex.hunting_app.R
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

/**
 * With a retry action the dialog shows a try-again button that runs it plus a close button.
 * Without one it shows a single OK button that only dismisses.
 */
fun Fragment.showOfflineDialog(retryAction: (() -> Unit)? = null) {
    val dialogBuilder = AlertDialog
        .Builder(requireContext())
        .setTitle(R.string.offlineDialog_title)
        .setMessage(R.string.offlineDialog_message)

    if (retryAction != null) {
        dialogBuilder.setPositiveButton(R.string.all_tryAgain) { _, _ ->
            retryAction.invoke()
        }
        dialogBuilder.setNegativeButton(R.string.all_close, null)
    } else {
        dialogBuilder.setPositiveButton(R.string.all_ok, null)
    }

    dialogBuilder.create().show()
}

/**
 * A null receiver, or a context that returns no InputMethodManager, makes this a no-op.
 */
fun View?.closeKeyboard() {
    if (this != null) {
        val manager = (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
        manager?.hideSoftInputFromWindow(this.windowToken, 0)
    }
}

/**
 * The positive button runs confirm with the dialog, and the cancel button only dismisses.
 */
fun Fragment.showConfirmationDialog(title: String, message: String, buttonTitle: String, confirm: (dialog: DialogInterface) -> Unit) {
    AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonTitle) { dialogInterface, _ -> confirm(dialogInterface) }
        .setNegativeButton(R.string.all_cancel, null)
        .create()
        .show()
}

/**
 * There is only one button. Cancelable is left at the builder default, so back press or an outside
 * touch closes the dialog without calling confirm.
 */
fun Fragment.showConfirmationDialog(@StringRes titleResId: Int, @StringRes messageResId: Int, confirm: (dialog: DialogInterface) -> Unit) {
    AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        .setTitle(titleResId)
        .setMessage(messageResId)
        .setPositiveButton(R.string.all_ok){
                dialogInterface, _ ->
            confirm(dialogInterface)
        }
        .create()
        .show()
}

/**
 * Not cancelable, so the close button is the only way to dismiss.
 */
fun Fragment.showValidationErrorDialog(@StringRes title: Int, @StringRes errorString: Int) {
    AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        .setTitle(title)
        .setMessage(errorString)
        .setNegativeButton(R.string.all_close, null)
        .setCancelable(false)
        .create()
        .show()
}
/**
 * A null message leaves a title-only dialog. Confirm runs from the OK button, which sits in the
 * negative button slot.
 */
fun Fragment.showInfoDialog(@StringRes title: Int, @StringRes message: Int?, isCancelable: Boolean = true, confirm: (dialog: DialogInterface) -> Unit) {
    val dialog = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        .setTitle(title)
    if (message != null) {
        dialog.setMessage(message)
    }
    dialog.setNegativeButton(R.string.all_ok) { dialogInterface, _ -> confirm(dialogInterface) }
        .setCancelable(isCancelable)
        .create()
        .show()
}

/**
 * This String variant is never cancelable, so confirm always runs when the dialog closes through
 * its only button.
 */
fun Fragment.showInfoDialog(title: String, message: String?, confirm: (dialog: DialogInterface) -> Unit) {
    val dialog = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        .setTitle(title)
        .setCancelable(false)
    if (message != null) {
        dialog.setMessage(message)
    }

    dialog.setNegativeButton(R.string.all_ok) { dialogInterface, _ -> confirm(dialogInterface) }
        .create()
        .show()
}

/**
 * Not cancelable and takes no callback. The OK button just dismisses.
 */
fun Fragment.showInfoDialog(@StringRes title: Int, @StringRes message: Int?) {
    val dialog = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        .setTitle(title)

    if (message != null) {
        dialog.setMessage(message)
    }
    dialog.setCancelable(false)
        .setNegativeButton(R.string.all_ok, null)
        .create()
        .show()
}

fun Fragment.changeStatusBarColor(@ColorRes colorInt: Int) {
    activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), colorInt)
}

fun Fragment.hideKeyboard() {
    val manager = (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
    manager.hideSoftInputFromWindow(view?.windowToken, 0)
}

/**
 * Does the same as FragmentActivity.setAdjustPan, but does nothing when the fragment has no
 * activity or window.
 */
fun Fragment.changeWindowAdjustPan() {
    activity?.let { act ->
        act.window?.let { w ->
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }
}

/**
 * Fancy snackbar. Customizable.
 * @param duration can be from custom int in ms or from constants LENGTH_SHORT, LENGTH_LONG or LENGTH_INDEFINITE
 * @param bottomOffset offset above decor view of bottom navigation bar
 */
fun Fragment.showSnackbarMessage(message: String, duration: Int = Snackbar.LENGTH_SHORT, bottomOffset: Int = 0) {
    // Anchors the snackbar to the activity's content view. Throws NullPointerException when the
    // fragment has no activity.
    val fragmentView = activity?.findViewById<View>(android.R.id.content) ?: throw NullPointerException()
    val snackbar = Snackbar.make(fragmentView, message, duration)
    val textView: TextView = snackbar.view.findViewById(R.id.snackbar_text)
    textView.setTextColor(
        ContextCompat.getColor(
            requireContext(),
            android.R.color.white
        )
    )
    textView.textSize = 16f
    snackbar.showSnackbar(requireContext(), bottomOffset)
    snackbar.show()
}

/**
 * The first value is the width and the second is the height, both in pixels.
 */
fun Fragment.getDisplayMetrics(): Pair<Int, Int> =
    Pair(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)

fun Fragment.showKeyboard(view: View) {
    val imm = (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
    imm?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

fun Fragment.arePermissionsGranted(permissions: Array<String>) =
    requireContext().arePermissionsGranted(permissions)

fun Fragment.isPermissionGranted(permission: String) =
    arePermissionsGranted(arrayOf(permission))

fun Context.isPermissionGranted(permission: String) =
    arePermissionsGranted(arrayOf(permission))

/**
 * True only when every listed permission is granted. For example, with 3 requested and 2 granted,
 * 2 != 3 gives false. An empty array returns true, since 0 == 0.
 */
fun Context.arePermissionsGranted(permissions: Array<String>): Boolean {
    val grantedPermissions = mutableListOf<String>()

    for (permission in permissions) {
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED

        if (isPermissionGranted) grantedPermissions.add(permission)
    }

    return grantedPermissions.size == permissions.size
}

/**
 * One tenth of the shorter screen side in pixels, using integer division. For example, 1080x2340
 * gives 1080 / 10 = 108.
 */
fun Fragment.getOptimalMapPadding() = resources.let {
    min(
        it.displayMetrics.widthPixels,
        it.displayMetrics.heightPixels
    ) / 10
}

/**
 * Resolves a color resource to its color int through the attached context.
 */
fun Fragment.getColor(@ColorRes color: Int) = ContextCompat.getColor(requireContext(), color)
