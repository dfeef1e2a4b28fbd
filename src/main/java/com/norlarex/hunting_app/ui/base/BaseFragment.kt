package com.norlarex.hunting_app.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base fragment with composition coroutine handling:
 *
 * *  viewCoroutineScope: coroutine context tied to the created view.
 * *  this itself is the fragment coroutine scope that is tied to the Job.
 */
abstract class BaseFragment : Fragment(), CoroutineScope {
    private val parentJob = Job()
    private var viewParentJob = Job()
    /**
     * Coroutines launched on the fragment itself live until onDestroy, across view recreation.
     */
    override val coroutineContext: CoroutineContext = parentJob + Dispatchers.Main

    private val viewCoroutineContext: CoroutineContext
        get() = viewParentJob + Dispatchers.Main

    protected var viewCoroutineScope = CoroutineScope(viewCoroutineContext)

    /**
     * The cast runs once, on first access, and throws if the host is not a BaseActivity or the
     * fragment is detached.
     */
    val baseActivity by lazy { activity as BaseActivity }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remote config is fetched and activated on every fragment creation, and the result is
        // ignored.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewParentJob.cancel()                                    // Cancel all running coroutine in view scope.
        // A cancelled Job cannot start new children, so each new view gets a fresh job.
        viewParentJob = Job()            // Replace parent job with a new instance.
        viewCoroutineScope = CoroutineScope(viewCoroutineContext) // Create a new object for the context relating to the new parent job.
    }

    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
    }
}
