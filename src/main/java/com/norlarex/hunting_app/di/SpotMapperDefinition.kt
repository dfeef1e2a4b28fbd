/*
 * Koin definition function that ignores its parameters and returns a new SpotMapper each call.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.mappers.SpotMapper
import org.koin.core.parameter.ParameterList

internal object SpotMapperDefinition : Function1<ParameterList, SpotMapper> {
    override fun invoke(parameters: ParameterList): SpotMapper = SpotMapper()
}
