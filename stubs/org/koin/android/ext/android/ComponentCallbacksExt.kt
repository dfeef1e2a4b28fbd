// Stand-in for Koin 1.0's Android start and inject() for Android components; not the real library.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.standalone.StandAloneContext

/** Starts the container with the modules plus the given Context (and Application, if it is one). */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>) {
    val androidModule = module {
        single<Context> { androidContext }
        if (androidContext is Application) single<Application> { androidContext }
    }
    StandAloneContext.startKoin(listOf(androidModule) + modules)
}

inline fun <reified T : Any> ComponentCallbacks.inject(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    lazy { StandAloneContext.getKoin().get<T>(name, parameters) }
