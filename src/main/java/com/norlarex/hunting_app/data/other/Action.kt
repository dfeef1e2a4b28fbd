/*
 * Kinds of change to an item: update, delete or create.
 */
package com.norlarex.hunting_app.data.other

enum class Action {
    UPDATE,
    DELETE,
    CREATE
}
