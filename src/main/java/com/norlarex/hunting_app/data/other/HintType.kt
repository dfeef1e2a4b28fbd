/*
 * Hint topics: hunting ground, drive, hunters' directions, ongoing hunt.
 */
package com.norlarex.hunting_app.data.other

enum class HintType {
    HUNTING_GROUND,
    DRIVE,
    HUNTERS_DIRECTIONS,
    ONGOING_HUNT
}
