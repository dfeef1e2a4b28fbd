/*
 * Holds a nullable list of email items; null is distinct from empty.
 */
package com.norlarex.hunting_app.data.other.association

data class DataEmail (
	val data: List<EmailItem>?,
)
