/*
 * Two serializable singleton modes, New and Edit, each supplying its own title string resource.
 */
package com.norlarex.hunting_app.data.other.hunt.newedit

import com.norlarex.hunting_app.R

import java.io.Serializable

sealed class NewHuntMode : Serializable {
    abstract val titleResId: Int
    object New : NewHuntMode() {
        override val titleResId: Int = R.string.newHunt_createHunt
    }
    object Edit : NewHuntMode() {
        override val titleResId: Int = R.string.newHunt_editHunt
    }
}
