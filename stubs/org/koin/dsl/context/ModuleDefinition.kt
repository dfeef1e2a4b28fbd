// Stand-in for Koin 1.0's module DSL (single, factory, get); not the real library.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition

class ModuleDefinition(val koinContext: KoinContext) {
    /** One instance, built on first request and kept. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: (ParameterList) -> T) =
        koinContext.instanceRegistry.declare(name, T::class, true, definition)

    /** A new instance on every request. */
    inline fun <reified T : Any> factory(name: String = "", noinline definition: (ParameterList) -> T) =
        koinContext.instanceRegistry.declare(name, T::class, false, definition)

    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
        koinContext.get(name, parameters)
}
