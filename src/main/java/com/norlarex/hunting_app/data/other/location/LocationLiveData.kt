/*
 * Exposes the device location as LiveData. On construction it posts the last known fix and builds
 * a high-accuracy request. It then streams fixes from the fused provider only while the LiveData
 * has active observers. onActive subscribes the shared callback and onInactive removes that same
 * callback instance, so both must keep using the one object.
 */
package com.norlarex.hunting_app.data.other.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationLiveData(appCtx: Context):
        LiveData<Location>() {

    private val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(appCtx)
    /**
     * Posts every fix in a batch in order, but postValue can merge quick posts, so observers may
     * see only the latest one.
     */
    private var mLocationCallback: LocationCallback? = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                postValue(location)
            }
        }


    }
    private var mLocationRequest: LocationRequest? = null

    @SuppressLint("MissingPermission")
    private fun initLocation(){
        // The last location is null when no fix is cached, and that null is posted as it is.
        mFusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    postValue(location)
                }
    }

    private fun createLocationRequest(){
        mLocationRequest = LocationRequest()
        mLocationRequest?.run {
            // Asks for a fix every 7 s, but takes fixes as often as every 5 s if they arrive.
            interval = INTERVAL
            fastestInterval = FASTEST_INTERVAL
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    init {
        initLocation()
        createLocationRequest()
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback!!,
                null /* Looper */
        )
    }

    override fun onInactive() {
        super.onInactive()
        mFusedLocationClient.removeLocationUpdates(mLocationCallback!!)
    }

    companion object{
        private const val INTERVAL = 7000L //7 secs
        private const val FASTEST_INTERVAL = 5000L //5 secs
    }

}
