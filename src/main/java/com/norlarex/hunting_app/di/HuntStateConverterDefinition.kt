/*
 * Koin definition function that disregards the supplied parameters and constructs a fresh
 * HuntStateConverter each time it is invoked.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStateConverter
import org.koin.core.parameter.ParameterList

internal object HuntStateConverterDefinition : Function1<ParameterList, HuntStateConverter> {
    override fun invoke(parameters: ParameterList): HuntStateConverter = HuntStateConverter()
}
