/*
 * Lists the hunt action kinds, each with the integer code it carries: SHOT is 1 and SEEN is 0.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

enum class HuntActionId(private val id: Int) {
    SHOT(1), SEEN(0);

    fun getId(): Int {
        return id
    }

    companion object {
        /**
         * Walks the entries one by one; a code with no match, such as 2, returns null rather than
         * throwing.
         */
        fun toAction(id: Int): HuntActionId? {
            for (action in values()) {
                if (action.getId() == id) {
                    return action
                }
            }
            return null
        }
    }
}
