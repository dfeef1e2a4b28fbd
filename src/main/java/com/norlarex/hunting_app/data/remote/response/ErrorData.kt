/*
 * Error payload with optional code, name, message and per-field errors; every property defaults to
 * null.
 */
package com.norlarex.hunting_app.data.remote.response

data class ErrorData(
	val code: Int? = null,
	val name: String? = null,
	val message: String? = null,
	val errors: List<Field>? = null,
) {
	data class Field(
		val field: String? = null,
		val message: String? = null,
	)
}
