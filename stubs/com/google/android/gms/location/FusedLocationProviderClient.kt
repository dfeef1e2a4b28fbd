// Stand-in for Play services' FusedLocationProviderClient, backed by Android's LocationManager (GPS provider); not the real library.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task

@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /** The GPS provider's last known location, or null; fails if the permission is missing. */
    val lastLocation: Task<Location?>
        get() = try {
            Task.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        } catch (e: SecurityException) {
            Task.forException(e)
        }

    /** A null looper means the calling thread's looper. */
    fun requestLocationUpdates(request: LocationRequest?, callback: LocationCallback, looper: Looper?): Task<Void?> {
        val listener = listeners.getOrPut(callback) {
            LocationListener { location -> callback.onLocationResult(LocationResult(listOf(location))) }
        }
        return try {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, request?.interval ?: 0L, 0f, listener, looper ?: Looper.myLooper()
            )
            Task.forResult(null)
        } catch (e: SecurityException) {
            listeners.remove(callback)
            Task.forException(e)
        }
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Task.forResult(null)
    }
}
