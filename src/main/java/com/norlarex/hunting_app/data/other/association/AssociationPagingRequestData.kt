/*
 * Association page requests carry a page number plus an optional search query and country code.
 * The private constructor leaves the nested Factory as the only way to build them; it fixes the
 * query and country code once.
 */
package com.norlarex.hunting_app.data.other.association

import com.norlarex.hunting_app.data.other.paging.PagingRequestData

/**
 * Used to request association objects
 */
class AssociationPagingRequestData private constructor(page: Long, val searchQuery: String?, val countryCode: String?) : PagingRequestData(page) {

	/**
	 * Used to generate a requestData objects
	 */
	class Factory(private val searchQuery: String?, private val countryCode: String?) : PagingRequestData.Factory<AssociationPagingRequestData>{
		/**
		 * Each call builds a new request in which only the page number differs.
		 */
		override fun newInstance(pageNum: Long): AssociationPagingRequestData {
			return AssociationPagingRequestData(pageNum, searchQuery, countryCode)
		}
	}
}
