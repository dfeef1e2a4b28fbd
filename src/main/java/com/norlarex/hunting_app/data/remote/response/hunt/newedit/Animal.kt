/*
 * Holds a single animal value as a non-null string.
 */
package com.norlarex.hunting_app.data.remote.response.hunt.newedit

data class Animal(
    val animal: String
)
