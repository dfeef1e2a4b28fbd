/*
 * Generic wrapper for a list under an items key, null when not set.
 */
package com.norlarex.hunting_app.data.remote.response

data class Items<T>(
	val items: List<T>? = null
)
