package com.norlarex.hunting_app.ui.individual.map

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class DistanceInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {
    /**
     * The context must be an Activity or the cast throws. A tag that is not a String leaves the
     * distance blank.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        // Getting view from the layout file map_custom_info_window
        val v = (context as Activity).layoutInflater
            .inflate(R.layout.map_custom_info_window, null)

        // Getting reference to the TextView to set the distance
        val tvDistance = v.findViewById<TextView>(R.id.distance)

        // Setting the distance stored in the marker's tag
        tvDistance.text = marker?.tag as? String

        // Returning the view containing InfoWindow contents
        return v
    }

    /**
     * Not called while getInfoWindow returns a view.
     */
    override fun getInfoContents(marker: Marker?) = null

}
