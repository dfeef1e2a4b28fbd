// Stand-in for Koin 1.0's StandAloneContext, KoinComponent and inject(); not the real library.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module

object StandAloneContext {
    private var koinContext: KoinContext? = null

    /** Replaces any running container with a new one holding the given modules. */
    fun startKoin(modules: List<Module>): KoinContext =
        KoinContext().also { context -> modules.forEach { it(context) }; koinContext = context }

    fun getKoin(): KoinContext = koinContext ?: throw IllegalStateException("Koin is not started")

    fun stopKoin() {
        koinContext = null
    }
}

interface KoinComponent {
    fun getKoin(): KoinContext = StandAloneContext.getKoin()
}

inline fun <reified T : Any> KoinComponent.inject(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    lazy { getKoin().get<T>(name, parameters) }
