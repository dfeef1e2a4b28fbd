// Stand-in for Koin 1.0's instance registry: holds the definitions and builds instances; not the real library.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val scope: Scope?,
    val parameters: ParameterDefinition
)

class BeanDefinition<T : Any>(
    val name: String,
    val clazz: KClass<T>,
    val single: Boolean,
    val definition: (ParameterList) -> T
) {
    private var instance: T? = null

    /** A single is built once and kept; a factory builds a new instance on every call. */
    fun get(parameters: ParameterDefinition): T =
        if (single) instance ?: definition(parameters()).also { instance = it }
        else definition(parameters())
}

class InstanceRegistry {
    private val definitions = mutableListOf<BeanDefinition<*>>()

    fun <T : Any> declare(name: String, clazz: KClass<T>, single: Boolean, definition: (ParameterList) -> T) {
        definitions += BeanDefinition(name, clazz, single, definition)
    }

    /**
     * Finds the definition with the requested name whose type is the requested one (or a subtype of it, when
     * only one such definition exists) and returns its instance. The scope is not used.
     */
    @Synchronized
    fun <T> resolve(request: InstanceRequest): T {
        val matches = definitions.filter { it.name == request.name && request.clazz.java.isAssignableFrom(it.clazz.java) }
        val definition = matches.singleOrNull() ?: matches.singleOrNull { it.clazz == request.clazz }
            ?: throw IllegalStateException(
                (if (matches.isEmpty()) "No definition found for " else "Several definitions found for ") +
                    request.clazz.java.name + (if (request.name.isEmpty()) "" else " named '${request.name}'"))
        @Suppress("UNCHECKED_CAST")
        return definition.get(request.parameters) as T
    }
}
