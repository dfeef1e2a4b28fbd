/*
 * Base fragment that turns its view model's shared error and loading LiveData into UI. Once the
 * view exists, observers bound to the view lifecycle send each error code to an overridable
 * handler, and some codes are first reported to Crashlytics. A second observer shows or hides a
 * single preloader dialog from the loading flag. Every error sets that flag to false first, and
 * destroying the view does the same, so the preloader is not left on screen. Helpers load a video
 * thumbnail and play a video by id.
 */
package com.norlarex.hunting_app.ui.status

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.exceptions.UnhandledRequestException
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.ui.base.BaseFragment
import com.norlarex.hunting_app.ui.main.PreloaderDialogFragment
import com.norlarex.hunting_app.utils.JOB_EXCEPTION
import com.norlarex.hunting_app.utils.PARSING_EXCEPTION
import com.norlarex.hunting_app.utils.TIMEOUT_EXCEPTION
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.MaskTransformation

abstract class StatusFragment<T: StatusViewModel>: BaseFragment() {

    protected abstract val viewModel: T

    /**
     * Holds the dialog last shown by handleLoadingState, so a later false value can dismiss it.
     */
    private var currentPreloaderDialog: PreloaderDialogFragment? = null
    /**
     * Tracks whether a preloader is up, so repeated true values show only one dialog.
     */
    private var isPreloaderShown = false

    fun isConnectedToInternet(): Boolean {
        return viewModel.connectionLiveData.isConnectedToInternet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewLifecycleOwner can only be read once the view exists, so the observers are
        // registered here.
        initDataObservers()
    }

    private fun initDataObservers() {

        //region Default error state

        observeNullable(viewModel.defaultErrorState) { errorData ->
            hideLoading()
            // A null errorData or a null message falls back to the api_error string.
            val errorMessage = errorData?.message ?: getString(R.string.api_error)

            // A null errorData matches no branch and goes to else, so it shows the generic dialog.
            // Codes 400, 422 and 500 and parsing failures are reported to Crashlytics before their
            // handler runs.
            when (errorData?.code) {
                400 -> handleErrorWithLog(errorData) { handleOtherError(errorMessage) }
                401 -> handle401Error(errorMessage)
                402 -> handle402Error(errorMessage)
                403 -> handle403Error(errorMessage)
                404 -> handle404Error(errorMessage)
                422 -> handleErrorWithLog(errorData) { handle422Error(errorMessage) }
                432 -> handle432Error(errorMessage)
                500 -> handleErrorWithLog(errorData) { handleOtherError(errorMessage) }
                // Shows nothing, but loading was already hidden above and the message is still
                // logged below.
                JOB_EXCEPTION -> { }
                TIMEOUT_EXCEPTION -> handleOtherError(errorMessage)
                PARSING_EXCEPTION -> handleErrorWithLog(errorData) { handleOtherError(errorMessage) }
                else -> handleOtherError(errorMessage)  // Handle non specific errors
            }

            // Runs for every error after its handler, tagged with the concrete subclass name.
            Log.e(this::class.simpleName, errorMessage)
        }

        //endregion

        //region Default loading state

        observe(viewModel.defaultLoadingState) { isLoading -> handleLoadingState(isLoading) }

        //endregion

        //region Connection state

        observe(viewModel.connectionLiveData) { isConnected ->

        }

        //endregion
    }

    /**
     * The report is sent before errorHandle runs, so it is recorded whatever the handler does.
     */
    internal fun handleErrorWithLog(errorData: ErrorData?, errorHandle: () -> Unit)  {
        logUnhandledRequestException(errorData)
        errorHandle()
    }

    private fun logUnhandledRequestException(errorData: ErrorData?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Null fields are stored as "-" so both keys are always set. The recorded exception gets
        // an empty message instead.
        crashlytics.setCustomKey("Error Name", errorData?.name ?: "-")
        crashlytics.setCustomKey("Error Message", errorData?.message ?: "-")
        crashlytics.recordException(UnhandledRequestException(errorData?.message ?: ""))
    }

    protected open fun handleLoadingState(isLoading: Boolean) {
        Log.d("Loading", "Called: isLoading=$isLoading isPreloaderShown:$isPreloaderShown")

        // Example: the sequence true, true, false shows one dialog on the first call and ignores
        // the second because isPreloaderShown is set. The third call dismisses the dialog. A false
        // value while nothing is shown still runs the hide branch.
        if (isLoading && !isPreloaderShown) {
            Log.d("Loading", "Show")

            // Fragment already showing
            childFragmentManager.findFragmentByTag("PreloaderDialog")?.let {
                val dialog = it as DialogFragment
                dialog.dismissAllowingStateLoss()
            }

            isPreloaderShown = true
            currentPreloaderDialog = PreloaderDialogFragment.newDialog()
            // The back key cannot close it; only a false loading value does.
            currentPreloaderDialog?.isCancelable = false
            currentPreloaderDialog?.show(childFragmentManager, "PreloaderDialog")

        } else if (!isLoading) {

            Log.d("Loading", "Hide")

            isPreloaderShown = false
            // Using the state-loss variant avoids the exception that dismiss throws after state
            // has been saved.
            currentPreloaderDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Sets the shared LiveData instead of touching the dialog, so the change reaches
     * handleLoadingState through the observer. Assigning value must happen on the main thread.
     */
    fun showLoading() {
        viewModel.defaultLoadingState.value = true
    }

    fun hideLoading() {
        viewModel.defaultLoadingState.value = false
    }

    /**
     * Access forbidden.
     */
    protected open fun handle401Error(errorMessage: String) {
        // Ignores errorMessage and shows fixed strings.
        showInfoDialog(R.string.all_error, R.string.api_forbidden_access)
    }

    /**
     * Wrong username or password.
     */
    protected open fun handle403Error(errorMessage: String) {
        showInfoDialog(R.string.all_error, R.string.api_wrong_username_password)
    }

    protected open fun handle402Error(errorMessage: String) {
        // Override method if a specific behaviour is required when a 402 error occurs. By default, does nothing.
    }

    /**
     * Item not found.
     */
    protected open fun handle404Error(errorMessage: String) {
        showInfoDialog(R.string.all_error, R.string.item_not_found)
    }

    /**
     * API error. By default shows a generic error message.
     */
    protected open fun handle422Error(errorMessage: String) {
        // Falls back to handleOtherError, as the default for 432 also does.
        handleOtherError(errorMessage)
    }

    /**
     * Other type of error
     */
    protected open fun handle432Error(errorMessage: String) {
        handleOtherError(errorMessage)
    }

    /**
     * Other type of error
     */
    protected open fun handleOtherError(errorMessage: String) {
        // The server message is not shown. Overriding this changes the fallback for 400, 422, 432
        // and 500, timeouts, parsing failures and unknown codes.
        showInfoDialog(R.string.api_error, R.string.api_repeat_action)
    }

    // Observe non-null values only
    fun <T> observe(liveData: LiveData<T>, observeFun: (T) -> Unit) {
        // Null values are skipped, so observeFun gets only non-null values. Observers end when the
        // view is destroyed.
        liveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                observeFun(it)
            }
        })
    }

    // Observe nullable
    protected fun <T> observeNullable(liveData: LiveData<T>, observeFun: (T?) -> Unit) {
        // Unlike observe, this passes nulls through. The error observer relies on it to react to a
        // null error.
        liveData.observe(viewLifecycleOwner, Observer {
            observeFun(it)
        })
    }

    protected fun loadVideoPreview(image: ImageView, videoId: String) {
        // The drawable masks the thumbnail's shape. Picasso fetches the image by id and loads it
        // into image asynchronously.
        val transformation = MaskTransformation(context, R.drawable.education_preview_background)
        Picasso.get().load("https://img.youtube.com/vi/$videoId/hqdefault.jpg")
            .transform(transformation)
            .into(image);
    }

    protected fun playYoutubeVideo(videoId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
        // The fragment must be attached, because activity!! throws otherwise.
        val pm = activity!!.applicationContext.packageManager

        // If no installed app handles the app URI, the web watch page is opened instead.
        val videoIntent = if (intent.resolveActivity(pm) == null) {
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
        } else {
            intent
        }

        startActivity(videoIntent)
    }

    override fun onDestroyView() {
        // Resets the shared loading flag before the view goes, so the view model does not stay in
        // a loading state.
        hideLoading()

        super.onDestroyView()
    }

}
