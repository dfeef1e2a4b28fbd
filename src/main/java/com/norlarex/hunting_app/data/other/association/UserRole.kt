/*
 * Roles carry integer ids that skip 2, so an id is not an ordinal.
 */
package com.norlarex.hunting_app.data.other.association

enum class UserRole(val id: Int) {
	GUEST(0), MEMBER(1), FORBIDDEN(3)
}
