/*
 * Koin definition that ignores its parameters and returns the result of createMoshi.
 */
package com.norlarex.hunting_app.di

import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParameterList

internal object MoshiDefinition : Function1<ParameterList, Moshi> {
    override fun invoke(parameters: ParameterList): Moshi = createMoshi()
}
