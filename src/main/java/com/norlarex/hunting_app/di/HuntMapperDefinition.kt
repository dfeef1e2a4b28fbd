/*
 * Koin definition function that ignores its parameter list and returns a new HuntMapper on every
 * call.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.mappers.HuntMapper
import org.koin.core.parameter.ParameterList

internal object HuntMapperDefinition : Function1<ParameterList, HuntMapper> {
    override fun invoke(parameters: ParameterList): HuntMapper =
        HuntMapper()
}
