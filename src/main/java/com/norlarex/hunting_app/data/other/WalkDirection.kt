/*
 * Holds a walking direction as a list of LatLngApi points.
 */
package com.norlarex.hunting_app.data.other

import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi

class WalkDirection(val points: List<LatLngApi>)
