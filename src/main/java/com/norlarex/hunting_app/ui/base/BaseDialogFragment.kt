package com.norlarex.hunting_app.ui.base

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base dialog fragment with composition coroutine handling:
 *
 * *  viewCoroutineScope: coroutine context tied to the created view.
 * *  this itself is the fragment coroutine scope that is tied to the Job.
 */
abstract class BaseDialogFragment : DialogFragment(), CoroutineScope {
    private val parentJob = Job()
    /**
     * Replaced rather than reused in onDestroyView, because a cancelled Job cannot start new
     * children.
     */
    private var viewParentJob = Job()
    override val coroutineContext: CoroutineContext = parentJob + Dispatchers.Main

    private val viewCoroutineContext: CoroutineContext
        get() = viewParentJob + Dispatchers.Main

    protected var viewCoroutineScope = CoroutineScope(viewCoroutineContext)

    /**
     * The cast runs once, on first access, and throws if the host is not a BaseActivity or the
     * fragment is detached.
     */
    val baseActivity by lazy { activity as BaseActivity }

    override fun onDestroyView() {
        super.onDestroyView()
        viewParentJob.cancel()                                    // Cancel all running coroutine in view scope.
        // Each new view gets a fresh job.
        viewParentJob = Job()            // Replace parent job with a new instance.
        viewCoroutineScope = CoroutineScope(viewCoroutineContext) // Create a new object for the context relating to the new parent job.
    }

    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
    }
}
