// Stand-in for Play services' LocationCallback; not the real library.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
