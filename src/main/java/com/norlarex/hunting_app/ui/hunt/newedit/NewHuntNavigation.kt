/*
 * Events for the four hunt steps, plus popping back one step.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

enum class NewHuntNavigation {
    STEP_ONE,
    STEP_TWO,
    STEP_THREE,
    STEP_FOUR,
    POP_FRAGMENT
}
