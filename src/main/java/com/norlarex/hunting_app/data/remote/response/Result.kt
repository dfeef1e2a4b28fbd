/*
 * Status-tagged outcome carrying data or error details; the companion has factories only for
 * SUCCESS and ERROR.
 */
package com.norlarex.hunting_app.data.remote.response

data class Result<out T>(
	val status: Status,
	val data: T?,
	val errorData: ErrorData?
) {
	enum class Status {
		SUCCESS,
		ERROR,
		LOADING,
		EMPTY
	}

	companion object {
		fun <T> success(data: T): Result<T> {
			return Result(
				status = Status.SUCCESS,
				data = data,
				errorData = null
			)
		}

		/**
		 * errorData may itself be null, giving an ERROR result with no details and null data.
		 */
		fun <T> error(errorData: ErrorData?): Result<T> {
			return Result(
				status = Status.ERROR,
				data = null,
				errorData = errorData
			)
		}
	}
}
