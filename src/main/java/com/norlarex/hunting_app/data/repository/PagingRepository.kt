/*
 * Contract for repositories that load one page of R items, described by request data of type T.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.other.BaseItem
import com.norlarex.hunting_app.data.other.paging.PagingRequestData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject

interface PagingRepository<T : PagingRequestData, R : BaseItem> {

    /**
     * Takes the request data for one page and returns that page wrapped in Result.
     */
    suspend fun fetchPagedData(pagingRequestData: T): Result<PaginationObject<R>>
}
