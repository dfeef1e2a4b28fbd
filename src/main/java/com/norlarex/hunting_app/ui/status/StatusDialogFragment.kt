/*
 * Base class for dialogs that exposes a typed view model and its connectivity check, plus LiveData
 * observers tied to the dialog's view lifecycle.
 */
package com.norlarex.hunting_app.ui.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.norlarex.hunting_app.ui.base.BaseDialogFragment

abstract class StatusDialogFragment<T: StatusViewModel>: BaseDialogFragment() {

    protected abstract val viewModel: T

    protected fun isConnectedToInternet(): Boolean {
        return viewModel.connectionLiveData.isConnectedToInternet()
    }

    /**
     * Observers are registered on viewLifecycleOwner, so they stop when the dialog's view is
     * destroyed; null values are dropped and never reach observeFun.
     */
    protected fun <T> observe(liveData: LiveData<T>, observeFun: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                observeFun(it)
            }
        })
    }

    // Observe nullable
    protected fun <T> observeNullable(liveData: LiveData<T>, observeFun: (T?) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer {
            observeFun(it)
        })
    }

}
