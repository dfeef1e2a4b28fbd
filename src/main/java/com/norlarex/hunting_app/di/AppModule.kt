/*
 * Gathers the application's Koin modules into one list, in the order appModule, dataModule,
 * uiModule.
 */
package com.norlarex.hunting_app.di

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

private val appModule: (KoinContext) -> ModuleDefinition = module {

}

val applicationModules = listOf(
    appModule,
    dataModule,
    uiModule
)
