/*
 * Wraps one page of items, with paging metadata parsed from the JSON key "_meta".
 */
package com.norlarex.hunting_app.data.remote.response.paging

import com.squareup.moshi.Json

data class PaginationObject<T>(val items: List<T> = emptyList(), @Json(name = "_meta") val pagingInfo: PagingInfo? = null)
