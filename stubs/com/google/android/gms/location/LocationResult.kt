// Stand-in for Play services' LocationResult: a batch of location fixes; not the real library.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}
