/*
 * Holds the API's answer to whether an association name is free.
 */
package com.norlarex.hunting_app.data.remote.response.association

data class AssociationNameAvailabilityAPI(
    val nameAvailability: Boolean
)
