/*
 * Ad display states: not shown, shown once, or shown.
 */
package com.norlarex.hunting_app.data.other

enum class AdState {
    NOT_SHOWN,
    SHOWN_ONCE,
    SHOWN
}
