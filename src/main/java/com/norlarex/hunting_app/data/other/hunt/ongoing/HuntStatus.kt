/*
 * Hunt activity states with integer ids; toHuntStatus finds the matching state and returns null
 * for an unknown id such as 2.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

enum class HuntStatus(val id: Int) {
    INACTIVE(0),
    ACTIVE(1);

    companion object {
        fun toHuntStatus(id: Int): HuntStatus? {
            for (status in values()) {
                if (status.id == id) {
                    return status
                }
            }
            return null
        }
    }
}
