/*
 * Generic wrapper for a list under a data key, null when not set.
 */
package com.norlarex.hunting_app.data.remote.response

data class Data<T>(
	val data: List<T>? = null
)
