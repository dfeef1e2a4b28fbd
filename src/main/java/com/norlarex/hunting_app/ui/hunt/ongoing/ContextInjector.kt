/*
 * Each call builds a request from the stored name, optional scope and parameters and resolves it
 * against Koin's instance registry. Because it is a () -> Context, it can be passed wherever such
 * a supplier is expected.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import android.content.Context

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent

/**
 * Resolves a [Context] instance from Koin.
 */
class ContextInjector(private val component: KoinComponent,
                      private val name: String,
                      private val scope: Scope?,
                      private val parameters: ParameterDefinition
) : () -> Context {

    override fun invoke(): Context {
        return component.getKoin().instanceRegistry.resolve(InstanceRequest(
                name, Context::class, scope, parameters))
    }
}
