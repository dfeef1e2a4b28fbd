/*
 * Participant roles, hunter or shooter, with integer ids; toUserRole returns null for any id other
 * than 0 or 1.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

enum class UserRole(val id: Int) {
    HUNTER(0),
    SHOOTER(1);

    companion object {
        fun toUserRole(id: Int): UserRole? {
            for (status in values()) {
                if (status.id == id) {
                    return status
                }
            }
            return null
        }
    }
}
