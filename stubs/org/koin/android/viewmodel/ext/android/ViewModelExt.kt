// Stand-in for Koin 1.0's view-model delegates: androidx ViewModelProvider with a factory that asks the container; not the real library.
package org.koin.android.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

/** View model kept by this fragment or activity. */
inline fun <reified T : ViewModel> LifecycleOwner.viewModel(key: String? = null, name: String? = null, noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    viewModelByClass(T::class, key, name, null, parameters)

/** View model kept by the fragment's activity, so fragments of one activity share it. */
inline fun <reified T : ViewModel> Fragment.sharedViewModel(key: String? = null, name: String? = null, noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    viewModelByClass(T::class, key, name, { requireActivity() }, parameters)

/** View model kept by [from]'s owner (this one when null); [name] picks a named definition. */
fun <T : ViewModel> LifecycleOwner.viewModelByClass(
    clazz: KClass<T>,
    key: String? = null,
    name: String? = null,
    from: (() -> ViewModelStoreOwner)? = null,
    parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy {
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            StandAloneContext.getKoin().instanceRegistry.resolve(InstanceRequest(name ?: "", clazz, null, parameters))
    }
    val provider = ViewModelProvider(from?.invoke() ?: this as ViewModelStoreOwner, factory)
    val providerKey = key ?: name
    if (providerKey == null) provider.get(clazz.java) else provider.get(providerKey, clazz.java)
}
