/*
 * Koin definition function that disregards the supplied parameter list and creates a fresh
 * MyHuntInfoConverter each time it is called.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.other.hunt.ongoing.MyHuntInfoConverter
import org.koin.core.parameter.ParameterList

internal object MyHuntInfoConverterDefinition : Function1<ParameterList, MyHuntInfoConverter> {
    override fun invoke(parameters: ParameterList): MyHuntInfoConverter = MyHuntInfoConverter()
}
