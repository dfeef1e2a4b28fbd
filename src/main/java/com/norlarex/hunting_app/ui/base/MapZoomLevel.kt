/*
 * The two zoom states a map can be in: out or in.
 */
package com.norlarex.hunting_app.ui.base

enum class MapZoomLevel {
    ZOOMED_OUT,
    ZOOMED_IN
}
