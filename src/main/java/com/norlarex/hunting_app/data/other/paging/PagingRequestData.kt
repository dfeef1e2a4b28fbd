/*
 * Page-numbered request base, whose Factory builds one per page.
 */
package com.norlarex.hunting_app.data.other.paging

abstract class PagingRequestData(val pageNum: Long){
    interface Factory<T:PagingRequestData>{
        fun newInstance(pageNum: Long): T
    }

}
