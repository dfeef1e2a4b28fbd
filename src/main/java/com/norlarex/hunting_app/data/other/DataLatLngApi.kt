/*
 * Wraps a nullable list of LatLngApi points under data.
 */
package com.norlarex.hunting_app.data.other

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi

data class DataLatLngApi(val data: List<LatLngApi>?)
