// Stand-in for Play services' LocationSettingsRequest: the location requests whose settings are to be checked; not the real library.
package com.google.android.gms.location

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest?): Builder {
            request?.let { requests.add(it) }
            return this
        }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor()
