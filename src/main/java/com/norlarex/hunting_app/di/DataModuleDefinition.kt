/*
 * Provides a function that fills a Koin module definition with data-layer registrations by calling
 * seven extension functions on it, from shared preferences through to the remaining entries.
 */
package com.norlarex.hunting_app.di

import org.koin.dsl.context.ModuleDefinition

/*
* Registers each group of data layer definitions in turn
* */
internal object DataModuleDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        moduleDefinition.sharedPreferences()
        moduleDefinition.database()
        moduleDefinition.remote()
        moduleDefinition.repositories()
        moduleDefinition.useCases()
        moduleDefinition.mappers()
        moduleDefinition.others()
    }
}
