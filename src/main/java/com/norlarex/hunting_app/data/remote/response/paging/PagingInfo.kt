/*
 * Paging counts from JSON; the keys currentPage and perPage map to renamed properties, and each
 * count defaults to zero.
 */
package com.norlarex.hunting_app.data.remote.response.paging

import com.squareup.moshi.Json

data class PagingInfo(val totalCount: Int = 0, val pageCount: Int = 0, @Json(name = "currentPage") val currentPageNumber: Int = 0, @Json(name = "perPage") val itemsPerPage: Int = 0)
