/*
 * Koin definition function that ignores its parameter list and constructs a new ReservationMapper
 * on every call.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.mappers.ReservationMapper
import org.koin.core.parameter.ParameterList

internal object ReservationMapperDefinition : Function1<ParameterList, ReservationMapper> {
    override fun invoke(parameters: ParameterList): ReservationMapper = ReservationMapper()
}
