package com.norlarex.hunting_app.data.other.association

import com.norlarex.hunting_app.data.other.OneLineItem

/**
 * Data object that is used to display an association item
 */
data class AssociationOverview (
	val id: Long? = null,
	val name: String? = null,
	val countryId: String? = null,
	var country: String? = null
) : OneLineItem() {
	/**
	 * Null when id is null, otherwise the id as decimal text, e.g. 42 becomes "42".
	 */
	override val itemId: String?
		get() = id?.toString()

	override val oneLineData: String?
		get() = name
}
