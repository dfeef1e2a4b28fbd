/*
 * Lists the three spot modes, with NEUTRAL as Spot's default.
 */
package com.norlarex.hunting_app.data.remote.response.individual

enum class SpotMode {
    EMPTY, FULL, NEUTRAL
}
