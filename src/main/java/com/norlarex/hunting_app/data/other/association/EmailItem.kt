/*
 * Email entry usable as a BaseItem, with both fields defaulting to empty strings.
 */
package com.norlarex.hunting_app.data.other.association

import com.norlarex.hunting_app.data.other.BaseItem

data class EmailItem(
	var email: String = "",
	override val itemId: String? = ""
) : BaseItem() {
	/**
	 * The text form is the email alone; itemId is omitted.
	 */
	override fun toString(): String {
		return email
	}
}
