/*
 * Outcomes of a shot animal, dead or wounded, with integer codes and helpers that map them to
 * string and drawable resources.
 */
package com.norlarex.hunting_app.data.other.individual

import com.norlarex.hunting_app.R

enum class HuntedType(val code: Int) {
    DEAD(0),
    WOUNDED(1);

    companion object {
        /**
         * Any code other than 0, such as 1 or 7, maps to WOUNDED, so an unknown code never throws.
         */
        fun getTypeFrom(code: Int): HuntedType {
            return when (code) {
                0 -> DEAD
                else -> WOUNDED
            }
        }

        fun getTextFromType(type: HuntedType): Int {
            return when (type) {
                WOUNDED -> R.string.wounded_animal
                else -> R.string.killed_animal
            }
        }

        fun getIconFromType(type: HuntedType): Int {
            return when (type) {
                DEAD -> R.drawable.ic_killed_animal
                else -> R.drawable.ic_wounded_animal
            }
        }

        /**
         * This integer overload matches the enum version, so code 0 gives the killed icon and
         * every other code gives the wounded icon.
         */
        fun getIconFromType(type: Int): Int {
            return when (type) {
                0 -> R.drawable.ic_killed_animal
                else -> R.drawable.ic_wounded_animal
            }
        }
    }
}
