/*
 * Two-value enum of hunt roles, declared HUNTER then COURSER.
 */
package com.norlarex.hunting_app.data.other.drive

enum class HuntRole {
    HUNTER, COURSER
}
