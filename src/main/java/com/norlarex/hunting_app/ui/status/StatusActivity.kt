/*
 * Gives activities a typed view model and a connectivity check read from its connection LiveData.
 */
package com.norlarex.hunting_app.ui.status

import com.norlarex.hunting_app.ui.base.BaseActivity

abstract class StatusActivity<T: StatusViewModel>: BaseActivity() {

    protected abstract val viewModel: T

    protected fun isConnectedToInternet(): Boolean {
        return viewModel.connectionLiveData.isConnectedToInternet()
    }

}
