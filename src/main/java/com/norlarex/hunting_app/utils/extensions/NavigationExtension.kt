/*
 * Wraps Navigation component calls made from a Fragment so that exceptions from navigate or
 * popBackStack are printed to stdout and swallowed instead of crashing. Each public Fragment
 * overload looks up the NavController and hands off to a private NavController overload that holds
 * the try block. A failed call leaves the current destination unchanged.
 */
package com.norlarex.hunting_app.utils.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

fun Fragment.navigateSafe(actionId: Int, bundle: Bundle? = null) =
    findNavController().navigateSafe(actionId, bundle)

fun Fragment.navigateSafe(directions: NavDirections) = findNavController().navigateSafe(directions)

fun Fragment.navigateSafe(directions: NavDirections, navOptions: NavOptions) =
    findNavController().navigateSafe(directions, navOptions)

/**
 * The public overload always passes its own bundle, so this default is never used.
 */
private fun NavController.navigateSafe(actionId: Int, bundle: Bundle? = null) {
    try {
        navigate(actionId, bundle)
    } catch (e: Exception) {
        println("EXCEPTION: Twice called navigate in a very short time")
        e.printStackTrace()
    }
}


private fun NavController.navigateSafe(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: Exception) {
        println("EXCEPTION: Twice called navigate in a very short time")
        e.printStackTrace()
    }
}

private fun NavController.navigateSafe(directions: NavDirections, navOptions: NavOptions) {
    try {
        navigate(directions, navOptions)
    } catch (e: Exception) {
        println("EXCEPTION: Twice called navigate in a very short time")
        e.printStackTrace()
    }
}

fun Fragment.popBackStackSafe(@IdRes destinationId: Int, inclusive: Boolean) {
    try {
        // findNavController is called inside the try here, so a fragment with no NavController is
        // also caught. The navigate wrappers call it outside their try blocks. The Boolean result
        // of popBackStack is discarded.
        findNavController().popBackStack(destinationId, inclusive)
    } catch (e: Exception) {
        println("EXCEPTION: Twice called navigate in a very short time")
        e.printStackTrace()
    }
}
