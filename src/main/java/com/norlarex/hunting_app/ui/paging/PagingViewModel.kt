/*
 * View model that drives a paged list from a PagingRepository through PagingDataSourceFactory and
 * exposes the current data source's initial and next-page load status. Callers set a request
 * factory with fetchPagedData, which connects the LivePagedListBuilder once and then invalidates
 * the current source so a fresh one loads with the new request. clearPagedData drops the request
 * and invalidates again. Retry and cancellation go to whichever source is current.
 */
package com.norlarex.hunting_app.ui.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norlarex.hunting_app.data.other.BaseItem
import com.norlarex.hunting_app.data.other.paging.PagingDataSource
import com.norlarex.hunting_app.data.other.paging.PagingDataSourceFactory
import com.norlarex.hunting_app.data.other.paging.PagingRequestData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.repository.PagingRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel

abstract class PagingViewModel<T : PagingRequestData, R : BaseItem>(pagingRepository: PagingRepository<T, R>): StatusViewModel(){
    var firstLoading: Boolean = true

    val pagedList = MediatorLiveData<PagedList<R>>()

    internal val sourceFactory = PagingDataSourceFactory<T, R>(pagingRepository)

    /**
     * switchMap follows each new data source the factory publishes, so the status reflects only
     * the latest source.
     */
    val nextPageLoadingState: LiveData<Result.Status> =
        Transformations.switchMap(
            sourceFactory.pagingDataSource
        ) { it.afterLoad }

    val initialPageLoadingState: LiveData<Result.Status> =
        Transformations.switchMap(
            sourceFactory.pagingDataSource
        ) { it.initialLoad }

    // Connects the paged list source on first access only
    val initPagedList by lazy {
        // With placeholders off, the list holds only loaded items, so the adapter's footer sits
        // right after them.
        val config = PagedList.Config.Builder()
            .setPageSize(PagingDataSource.PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        pagedList.addSource(LivePagedListBuilder<Long, R>(sourceFactory, config)
            .build()
        ){ newList ->
            pagedList.value = newList
        }
    }

    fun fetchPagedData(pagingRequestDataFactory: PagingRequestData.Factory<T>) {
        sourceFactory.pagingRequestDataFactory = pagingRequestDataFactory
        initPagedList
        invalidateDataSource()
    }

    fun invalidateDataSource() {
        sourceFactory.pagingDataSource.value?.invalidate()
    }

    fun retry() {
        sourceFactory.pagingDataSource.value?.retry()
    }

    fun clearPagedData(){
        sourceFactory.pagingRequestDataFactory = null
        invalidateDataSource()
    }

    override fun onCleared() {
        super.onCleared()
        (sourceFactory.pagingDataSource.value)?.cancelOperations()
    }
}
