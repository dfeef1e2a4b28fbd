// Stand-in for Play services' SettingsClient: the check passes while Android's GPS provider is on, else fails with a ResolvableApiException that opens the location settings; not the real library.
package com.google.android.gms.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task

class SettingsClient internal constructor(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) Task.forResult(LocationSettingsResponse())
        else Task.forException(
            ResolvableApiException("Location is off", Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        )
}
