/*
 * Takes a message and a tag that defaults to the receiver's simple class name.
 */
package com.norlarex.hunting_app.utils.extensions

fun Any.log(message: String, tag: String = this::class.java.simpleName) {
}
