package com.norlarex.hunting_app.data.other.association

/**
 * used to save the new association data collected while going through the add association flow
 */
data class NewAssociation(
	var name: String = "",
	var state: String = "",
	var memberCode: String = "",
	var guestCode: String = "",
	@Transient //Transient field is not serialized
	var stateName: String = ""
)
