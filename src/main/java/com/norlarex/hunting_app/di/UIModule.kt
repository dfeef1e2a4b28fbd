/*
 * Registers the screen view models and one hunt-status converter with Koin so screens can obtain
 * them through dependency injection. The module value calls a chain of extension functions on
 * ModuleDefinition, and each one adds factory definitions to the same module. Each factory builds
 * a fresh instance on every request, so no state is shared between screens through this module.
 * Dependencies passed with get() are resolved by their expected constructor parameter types from
 * definitions registered elsewhere, and resolution happens only when an instance is requested. A
 * few definitions also read runtime parameters that the caller must pass in the expected order.
 */
package com.norlarex.hunting_app.di

import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.data.other.association.AssociationPagingRequestData
import com.norlarex.hunting_app.data.other.country.Country
import com.norlarex.hunting_app.data.other.country.CountryPagingRequestData
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.CountryRepository
import com.norlarex.hunting_app.ui.adBanner.AdBannerViewModel
import com.norlarex.hunting_app.ui.associationCreation.admins.AssociationStepAdminsViewModel
import com.norlarex.hunting_app.ui.associationCreation.basics.BasicsStepViewModel
import com.norlarex.hunting_app.ui.associationCreation.education.EducationStepViewModel
import com.norlarex.hunting_app.ui.associationCreation.huntingGround.HuntingGroundStepViewModel
import com.norlarex.hunting_app.ui.associationCreation.recapitulation.RecapitulationStepViewModel
import com.norlarex.hunting_app.ui.associationdetail.AssociationDetailViewModel
import com.norlarex.hunting_app.ui.drive.dialogs.AnimalLegendViewModel
import com.norlarex.hunting_app.ui.drive.list.DriveListViewModel
import com.norlarex.hunting_app.ui.drive.role.DriveChooseRoleViewModel
import com.norlarex.hunting_app.ui.help.HintViewModel
import com.norlarex.hunting_app.ui.home.AllAssociationsViewModel
import com.norlarex.hunting_app.ui.home.HomeViewModel
import com.norlarex.hunting_app.ui.hunt.HuntStatusConverter
import com.norlarex.hunting_app.ui.hunt.newedit.NewHuntStepThreeViewModel
import com.norlarex.hunting_app.ui.hunt.newedit.NewHuntStepTwoViewModel
import com.norlarex.hunting_app.ui.hunt.newedit.NewHuntViewModel
import com.norlarex.hunting_app.ui.hunt.ongoing.OngoingHuntViewModel
import com.norlarex.hunting_app.ui.huntedAnimal.HuntedAnimalDetailViewModel
import com.norlarex.hunting_app.ui.individual.map.SpotMapViewModel
import com.norlarex.hunting_app.ui.individual.reservation.ReservationOverviewViewModel
import com.norlarex.hunting_app.ui.individual.reservation.ReservationViewModel
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailReservationsViewModel
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailViewModel
import com.norlarex.hunting_app.ui.individual.spot.newSpot.NewSpotViewModel
import com.norlarex.hunting_app.ui.individual.spot.reservation.SpotReservationViewModel
import com.norlarex.hunting_app.ui.intro.IntroViewModel
import com.norlarex.hunting_app.ui.main.MainViewModel
import com.norlarex.hunting_app.ui.main.code.AssociationCodeViewModel
import com.norlarex.hunting_app.ui.main.inappropriatecontent.InappropriateContentViewModel

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

/**
 * Each call below only adds definitions, so the order of the calls does not affect which instance
 * a later lookup gets.
 */
val uiModule = module {
    intro()
    home()
    inappropriateContent()
    associationCode()
    associationDetail()
    hintFragment()
    associationSteps()
    individualSteps()
    hunt()
    driveModule()
}

fun ModuleDefinition.intro() {
    // The explicit function type on the lambda lets factory infer the registered type, and each
    // get() is resolved against the matching constructor parameter type.
    val viewModelDef: (ParameterList) -> IntroViewModel = { IntroViewModel(get(), get(), get()) }
    factory(definition = viewModelDef)
}

fun ModuleDefinition.home() {
    val homeViewModelDef: (ParameterList) -> HomeViewModel = { HomeViewModel(get(), get(), get()) }
    factory(definition = homeViewModelDef)

    val mainViewModelDef: (ParameterList) -> MainViewModel = { MainViewModel(get()) }
    factory(definition = mainViewModelDef)

    // The two values are taken in order from the parameters the caller passes at injection time,
    // so the caller must supply a Long id first and then a Boolean. The repository-like third
    // argument still comes from get().
    val adBannerViewModelDef: (ParameterList) -> AdBannerViewModel =
        { (id: Long, isBanner: Boolean) -> AdBannerViewModel(id, isBanner, get()) }
    factory(definition = adBannerViewModelDef)

    // No country code is passed here. The paging factory lambda ignores both of its string
    // arguments, so every request it builds is the same unfiltered country request.
    val allCountriesViewModelDef: (ParameterList) -> AllAssociationsViewModel<CountryPagingRequestData, Country> = {
        AllAssociationsViewModel(
            repository = get<CountryRepository>(),
            countryCode = null,
            showAll = true) { _: String?, _: String? ->
            CountryPagingRequestData.Factory()
        }
    }
    // All three AllAssociationsViewModel definitions in this function share one runtime class,
    // because Kotlin generics are erased. Only these names tell them apart, so callers must
    // request a definition with the exact matching name.
    factory("COUNTRY_LIST", definition = allCountriesViewModelDef)

    // The country code comes from the first injection parameter and is passed to the view model.
    // The lambda forwards its first argument as the country code and drops the second one, so this
    // variant never builds a search query.
    val countryDetailViewModelDef: (ParameterList) -> AllAssociationsViewModel<AssociationPagingRequestData, AssociationOverview> = { (countryCode: String) ->
        AllAssociationsViewModel(
            repository = get<AssociationRepository>(),
            countryCode = countryCode,
            showAll = true) { code: String?, _: String? ->
            AssociationPagingRequestData.Factory(searchQuery = null, countryCode = code)
        }
    }
    factory("COUNTRY_DETAIL", definition = countryDetailViewModelDef)

    // This differs from the detail variant in two ways: showAll is false, and the lambda also
    // passes its second argument through as the search query. For example, arguments of a country
    // code and "forest" would yield a factory carrying both values.
    val countrySearchResultsViewModelDef: (ParameterList) -> AllAssociationsViewModel<AssociationPagingRequestData, AssociationOverview> = { (countryCode: String) ->
        AllAssociationsViewModel(
            repository = get<AssociationRepository>(),
            countryCode = countryCode,
            showAll = false) { code: String?, query: String? ->
            AssociationPagingRequestData.Factory(searchQuery = query, countryCode = code)
        }
    }
    factory("COUNTRY_SEARCH_DETAIL", definition = countrySearchResultsViewModelDef)
}

fun ModuleDefinition.inappropriateContent() {
    val contentModelDef: (ParameterList) -> InappropriateContentViewModel = { InappropriateContentViewModel(get()) }

    factory(definition = contentModelDef)
}

fun ModuleDefinition.associationCode() {
    val viewModelDef: (ParameterList) -> AssociationCodeViewModel = { AssociationCodeViewModel(get(), get()) }
    factory(definition = viewModelDef)
}

fun ModuleDefinition.associationDetail() {
    val viewModelDef: (ParameterList) -> AssociationDetailViewModel = { AssociationDetailViewModel(get(), get(), get(), get()) }
    factory(definition = viewModelDef)
}

fun ModuleDefinition.hintFragment() {
    val viewModelDef: (ParameterList) -> HintViewModel = { HintViewModel(get()) }
    factory(definition = viewModelDef)
}

/**
 * These steps are grouped under one public entry point because the step helpers are private to
 * this file.
 */
fun ModuleDefinition.associationSteps() {
    associationStepEducation()
    associationStepAdmins()
    associationStepHuntingGround()
    associationStepBasics()
    associationStepRecapitulation()
}

/**
 * Some helper names differ from the types they register; for example, spotMapPicker registers
 * ReservationViewModel, and individualHunting registers ReservationOverviewViewModel.
 */
fun ModuleDefinition.individualSteps() {
    individualHunting()
    spotMap()
    spotMapPicker()
    spotDetail()
    spotDetailReservations()
    spotReservation()
    spotNewUpdate()
    huntedAnimals()
}

/**
 * These helpers register the drive list and drive role-choice view models.
 */
fun ModuleDefinition.driveModule() {
    driveList()
    chooseRole()
}

fun ModuleDefinition.hunt() {
    // NewHuntViewModel needs five injected dependencies. Each of them must have a definition
    // elsewhere, or creating the view model fails when it is first requested.
    val newHuntViewModelDef: (ParameterList) -> NewHuntViewModel = {
        NewHuntViewModel(get(), get(), get(), get(), get())
    }
    factory(definition = newHuntViewModelDef)

    val newHuntStepThreeViewModelDef: (ParameterList) -> NewHuntStepThreeViewModel = {
        NewHuntStepThreeViewModel(get())
    }
    factory(definition = newHuntStepThreeViewModelDef)

    val newHuntStepTwoViewModelDef: (ParameterList) -> NewHuntStepTwoViewModel = {
        NewHuntStepTwoViewModel(get())
    }
    factory(definition = newHuntStepTwoViewModelDef)

    val ongoingHuntViewModelDef: (ParameterList) -> OngoingHuntViewModel = {
        OngoingHuntViewModel(get(), get(), get(), get(), get())
    }
    factory(definition = ongoingHuntViewModelDef)

    val animalLegendViewModelDef: (ParameterList) -> AnimalLegendViewModel = {
        AnimalLegendViewModel(get())
    }
    factory(definition = animalLegendViewModelDef)

    // This converter has no dependencies, yet it is still a factory, so each injection point
    // receives its own new instance.
    val huntStatusConverter: (ParameterList) -> HuntStatusConverter = {
        HuntStatusConverter()
    }
    factory(definition = huntStatusConverter)
}

/**
 * The private step helpers add one factory each. They can only be reached through the public
 * grouping functions above.
 */
private fun ModuleDefinition.associationStepEducation() {
    val viewModelDef: (ParameterList) -> EducationStepViewModel = { EducationStepViewModel(get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.associationStepAdmins() {
    val viewModelDef: (ParameterList) -> AssociationStepAdminsViewModel = { AssociationStepAdminsViewModel(get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.associationStepHuntingGround() {
    val viewModelDef: (ParameterList) -> HuntingGroundStepViewModel = { HuntingGroundStepViewModel(get(), get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.associationStepBasics() {
    val viewModelDef: (ParameterList) -> BasicsStepViewModel = { BasicsStepViewModel(get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.associationStepRecapitulation() {
    val viewModelDef: (ParameterList) -> RecapitulationStepViewModel = { RecapitulationStepViewModel(get(), get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.individualHunting() {
    val viewModelDef: (ParameterList) -> ReservationOverviewViewModel = { ReservationOverviewViewModel(get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.spotMap() {
    val viewModelDef: (ParameterList) -> SpotMapViewModel = { SpotMapViewModel(get(), get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.spotMapPicker() {
    val viewModelDef: (ParameterList) -> ReservationViewModel = { ReservationViewModel(get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.spotDetail() {
    val viewModelDef: (ParameterList) -> SpotDetailViewModel = { SpotDetailViewModel(get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.spotDetailReservations() {
    val viewModelDef: (ParameterList) -> SpotDetailReservationsViewModel = { SpotDetailReservationsViewModel(get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.spotReservation() {
    // SpotReservationViewModel needs four dependencies, which is the most among the spot screens.
    // All of them are resolved by type at creation time.
    val viewModelDef: (ParameterList) -> SpotReservationViewModel = { SpotReservationViewModel(get(), get(), get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.spotNewUpdate() {
    val viewModelDef: (ParameterList) -> NewSpotViewModel = { NewSpotViewModel(get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.huntedAnimals() {
    val viewModelDef: (ParameterList) -> HuntedAnimalDetailViewModel = { HuntedAnimalDetailViewModel(get(), get(), get()) }
    factory(definition = viewModelDef)
}

private fun ModuleDefinition.driveList() {
    val viewModelDef: (ParameterList) -> DriveListViewModel = { DriveListViewModel(get(), get(), get()) }
    factory(definition = viewModelDef)
}

/**
 * This is the final registration in the drive group. Its two dependencies are resolved the same
 * way as those of the other view models.
 */
private fun ModuleDefinition.chooseRole() {
    val viewModelDef: (ParameterList) -> DriveChooseRoleViewModel = { DriveChooseRoleViewModel(get(), get()) }
    factory(definition = viewModelDef)
}
