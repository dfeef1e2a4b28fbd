/*
 * Loads pages of items forward through a repository, numbering pages from 1 and using the next
 * page number as the paging key. Both load callbacks share executeLoading. It posts LOADING,
 * fetches on a Main-bound coroutine, gives the items and next key to the paging callback, then
 * posts SUCCESS, EMPTY or ERROR to the matching status LiveData. A failed load stores a closure
 * that repeats it, which retry() runs. Invalidation cancels the shared job so pending fetches
 * stop.
 */
package com.norlarex.hunting_app.data.other.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.norlarex.hunting_app.data.other.BaseItem
import com.norlarex.hunting_app.data.remote.response.Result.Status
import com.norlarex.hunting_app.data.repository.PagingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PagingDataSource<T: PagingRequestData, R: BaseItem>(private val pagingRepository: PagingRepository<T,R>,
                                                          private val pagingReqDataFactory: PagingRequestData.Factory<T>?):
    PageKeyedDataSource<Long, R>(), CoroutineScope {

    private val job = Job()
    /**
     * Set only on failure and kept after that, so retry() re-runs the most recent failed load.
     */
    private var retryAction: (() -> Unit)? = null

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, R>) {
        // only forward paging is supported
    }

    val initialLoad: MutableLiveData<Status> = MutableLiveData()
    val afterLoad: MutableLiveData<Status> = MutableLiveData()

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, R>) {
        executeLoading(initialLoad, 1L,
                onSuccess = { items, _, after -> callback.onResult(items, null, after)},
                reloadFun = { loadInitial(params, callback) })
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, R>) {
        executeLoading(afterLoad, params.key,
                onSuccess = {items, _, after -> callback.onResult(items, after)},
                reloadFun = { loadAfter(params, callback) })
    }

    private fun executeLoading(statusLiveData: MutableLiveData<Status>,
                               pageNum: Long,
                               onSuccess: (List<R>, Long?, Long?) -> Unit, reloadFun :() -> Unit){
        // Without a request factory nothing is fetched: the callback gets an empty page with no
        // next key, and no status is posted.
        pagingReqDataFactory?.let { factory ->
            statusLiveData.postValue(Status.LOADING)
            launch {
                val response = pagingRepository.fetchPagedData(factory.newInstance(pageNum))
                when(response.status){
                    Status.SUCCESS -> {
                        response.data?.let {
                            // The next key is null on the last page, e.g. pageCount 3 with
                            // currentPageNumber 3 gives null, while currentPageNumber 2 gives 3.
                            // Missing pagingInfo makes both sides null, which also ends paging.
                            val nextPageNum =
                                if(it.pagingInfo?.pageCount == it.pagingInfo?.currentPageNumber)
                                    null
                                else it.pagingInfo?.currentPageNumber?.plus(1L)
                            onSuccess(it.items, null, nextPageNum)
                        }
                        // EMPTY covers both null data and an empty item list.
                        statusLiveData.postValue(
                                if (response.data?.items?.isNotEmpty() == true) Status.SUCCESS else Status.EMPTY)
                    }
                    else -> {
                        statusLiveData.postValue(Status.ERROR)
                        retryAction = reloadFun
                    }
                }

            }
        }?: onClearData(onSuccess)
    }

    private fun onClearData(onSuccess: (List<R>, Long?, Long?) -> Unit){
        onSuccess(listOf(),null,null)
    }

    fun retry(){
        this.retryAction?.invoke()
    }

    fun cancelOperations(){
        job.cancel()
    }

    override fun invalidate() {
        super.invalidate()
        cancelOperations()
    }

    companion object{
        const val PAGE_SIZE = 10
    }

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
}
