/*
 * Holds a hunt's id, name and display status as a list item keyed by the id's text.
 */
package com.norlarex.hunting_app.data.other.drive

import com.norlarex.hunting_app.data.other.BaseItem

data class HuntOverview(
    val id: Long,
    val name: String,
    val statusUi: HuntStatusUi,
    override val itemId: String = id.toString()
) : BaseItem() {
    companion object {

        /**
         * 0 gives NOT_STARTED, 1 gives RUNNING, and any other value gives TERMINATED.
         */
        fun getStateByInt(id: Int): HuntStatusUi {
            return when (id) {
                0 -> HuntStatusUi.NOT_STARTED
                1 -> HuntStatusUi.RUNNING
                else -> HuntStatusUi.TERMINATED
            }
        }
    }
}
