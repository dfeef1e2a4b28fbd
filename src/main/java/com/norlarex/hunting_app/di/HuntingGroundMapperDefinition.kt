/*
 * Koin definition function that ignores its parameters and builds a new HuntingGroundMapper on
 * every invocation.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.mappers.HuntingGroundMapper
import org.koin.core.parameter.ParameterList

internal object HuntingGroundMapperDefinition : Function1<ParameterList, HuntingGroundMapper> {
    override fun invoke(parameters: ParameterList): HuntingGroundMapper = HuntingGroundMapper()
}
