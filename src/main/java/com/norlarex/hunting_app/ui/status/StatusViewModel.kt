/*
 * Runs suspend operations that return a Result and turns their outcome into LiveData updates: a
 * loading flag set true before and false after, success data handed to a callback, and errors sent
 * either to a caller's handler or to a shared single-fire error event. The two shorter overloads
 * forward to the four-argument version with both callbacks null, so their results only affect
 * loading and error state. Subclasses share defaultErrorState and defaultLoadingState, so any
 * screen observing them sees every operation that reports through them.
 */
package com.norlarex.hunting_app.ui.status

import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.connection.ConnectionLiveData
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

abstract class StatusViewModel : BaseViewModel(), KoinComponent {

    val connectionLiveData: ConnectionLiveData by inject()
    val defaultErrorState = SingleLiveEvent<ErrorData>()
    val defaultLoadingState = MutableLiveData<Boolean>()

    /**
     * Public entry point, always reporting through defaultLoadingState; success data is dropped
     * because no onSuccess is passed.
     */
    fun <T> runLongOperation(operation: suspend () -> Result<T>) {
        runLongOperation(defaultLoadingState, operation, null, null)
    }

    protected fun <T> runLongOperation(
        loadingState: MutableLiveData<Boolean>? = defaultLoadingState,
        operation: suspend () -> Result<T>
    ) {
        runLongOperation(loadingState, operation, null, null)
    }

    protected fun <T> runLongOperation(
        loadingState: MutableLiveData<Boolean>? = defaultLoadingState,
        operation: suspend () -> Result<T>,
        onSuccess: ((T?) -> Unit)? = null,
        onError: ((ErrorData?) -> Boolean)? = null
    ) {
        launch {
            // Passing null as loadingState runs the operation with no loading updates at all.
            loadingState?.value = true
            val result = operation()
            // Statuses other than ERROR and SUCCESS do nothing here beyond clearing the loading
            // flag below.
            when (result.status) {
                Result.Status.ERROR -> {
                    // onError returns true when it has handled the error itself
                    if (onError == null || !onError(result.errorData)) defaultErrorState.value =
                        result.errorData
                }
                Result.Status.SUCCESS -> {
                    onSuccess?.invoke(result.data)
                }
                else -> {
                }
            }
            // Runs after every status, so the loading flag ends even when onError handled the
            // error itself.
            loadingState?.value = false
        }
    }
}
