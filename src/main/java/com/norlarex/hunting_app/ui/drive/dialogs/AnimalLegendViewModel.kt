/*
 * Loads the animals of one hunt in two repository steps and publishes the resulting list through
 * animalsFromHunt, which the dialog observes.
 */
package com.norlarex.hunting_app.ui.drive.dialogs

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.repository.AnimalRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import kotlinx.coroutines.async

class AnimalLegendViewModel(private val repository: AnimalRepository) : StatusViewModel() {

    val animalsFromHunt = SingleLiveEvent<List<Animal>>()

    suspend fun fetchAnimalsFromHuntId(huntId: Long) {

        // Awaited immediately, so the hunt's animal records are complete before their ids are
        // mapped.
        val huntAnimals = async { repository.fetchAnimalsFromHunt(huntId) }.await()

        val animalsIds = huntAnimals.map { someAnimal ->
            someAnimal.animalId
        }

        // Resolves the collected animalId values to full Animal entries.
        val animals = repository.getAnimalsFromId(animalsIds)
        animalsFromHunt.value = animals
    }
}
