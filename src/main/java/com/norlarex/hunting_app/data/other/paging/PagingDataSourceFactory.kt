/*
 * Builds a PagingDataSource each time the paging library asks for one, giving it the request
 * factory set at that moment. It publishes the new source so observers can retry it or watch its
 * status.
 */
package com.norlarex.hunting_app.data.other.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.norlarex.hunting_app.data.other.BaseItem
import com.norlarex.hunting_app.data.repository.PagingRepository

class PagingDataSourceFactory<T: PagingRequestData, R: BaseItem>(private val pagingRepository: PagingRepository<T,R>):
    DataSource.Factory<Long, R>(){

    /**
     * Read only inside create, so a change applies only to sources built afterwards.
     */
    var pagingRequestDataFactory: PagingRequestData.Factory<T>? = null
    val pagingDataSource = MutableLiveData<PagingDataSource<T,R>>()

    override fun create(): PagingDataSource<T,R> {
        val dataSrc = PagingDataSource(pagingRepository, pagingRequestDataFactory)
        pagingDataSource.postValue(dataSrc)
        return dataSrc
    }

}
