/*
 * Builds country paging requests for a given page number; the private constructor means instances
 * come only through the nested Factory.
 */
package com.norlarex.hunting_app.data.other.country

import com.norlarex.hunting_app.data.other.paging.PagingRequestData

class CountryPagingRequestData private constructor(pageNum: Long) : PagingRequestData(pageNum) {

    class Factory : PagingRequestData.Factory<CountryPagingRequestData>{
        override fun newInstance(pageNum: Long): CountryPagingRequestData {
            return CountryPagingRequestData(pageNum)
        }
    }
}
