package com.norlarex.hunting_app.ui.status

import com.norlarex.hunting_app.ui.base.BaseActivity

abstract class StatusActivity<T: StatusViewModel>: BaseActivity() {

    protected abstract fun getViewModel(): T

    /**
     * Asks the view model's connection state each time; nothing is cached here.
     */
    protected fun isConnectedToInternet(): Boolean {
        return getViewModel().connectionLiveData.isConnectedToInternet()
    }

}
