/*
 * Describes one map marker: position, drawable, optional alpha percent, stacking order and an
 * optional id.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import androidx.annotation.DrawableRes

import com.google.android.gms.maps.model.LatLng

data class HuntMarker(
        val position: LatLng,
        @DrawableRes val markerResId: Int,
        val alphaPercent: Float?,
        val zIndex: Float,
        val id: Long? = null)
