/*
 * Supplies a fixed catalogue of game animals and looks up animals stored for a hunt. initAnimals
 * builds a new list on every call, and each entry has false as its last argument. getAnimals and
 * getAnimalsFromId therefore never share Animal objects with each other or across calls. Stored
 * hunt animals are read through the DAO on a background dispatcher.
 */
package com.norlarex.hunting_app.data.repository

import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.db.dao.AnimalDao
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnimalRepository(
    private val animalDao: AnimalDao
) : BaseRepository() {

    /**
     * Public holder that outside code sets and reads; nothing in this class writes it.
     */
    var temporarySelectedAnimals: List<Animal>? = null

    /**
     * Each call returns a new LiveData that already holds a fresh catalogue list.
     */
    fun getAnimals(): MutableLiveData<List<Animal>> {
        return MutableLiveData<List<Animal>>().apply {
            value = initAnimals()
        }
    }

    private fun initAnimals() = mutableListOf(
        Animal(Animal.Id.ROEBUCK, R.drawable.ic_srnec, R.string.roebuck, false),
        Animal(Animal.Id.WILD_BOAR, R.drawable.ic_prase, R.string.wild_pig, false),
        Animal(Animal.Id.MOUFFLON, R.drawable.ic_muflon, R.string.moufflon, false),
        Animal(Animal.Id.FALLOW_DEER, R.drawable.ic_danek, R.string.fallow_deer, false),
        Animal(Animal.Id.MOOSE, R.drawable.ic_los, R.string.elk, false),
        Animal(Animal.Id.FOX, R.drawable.ic_liska, R.string.fox, false),
        Animal(Animal.Id.BADGER, R.drawable.ic_jezevec, R.string.badger, false),
        Animal(Animal.Id.JACKAL, R.drawable.ic_sakal, R.string.jackal, false),
        Animal(Animal.Id.DEER, R.drawable.ic_jelen, R.string.deer, false),
        Animal(Animal.Id.SIKA_DEER, R.drawable.ic_jelen_sika, R.string.sika_deer, false)
    )

    /**
     * Output follows the order of ids, and ids with no match are dropped. For example, ids [999]
     * gives an empty list, and a repeated id gives the same cached object twice.
     */
    fun getAnimalsFromId(ids: List<Int>): List<Animal> {
        val animalsCache = initAnimals()
        return ids.mapNotNull { getAnimalFromId(it, animalsCache) }
    }

    private fun getAnimalFromId(id: Int, animals: List<Animal>): Animal? {
        return animals.find { it.id.intVal == id }
    }

    /**
     * Returns the database entity Animal type, not the catalogue Animal.
     */
    suspend fun fetchAnimalsFromHunt(id: Long): List<com.norlarex.hunting_app.data.db.entity.Animal> =
        withContext(Dispatchers.Default) {
            animalDao.fetchAnimals(id)
        }
}
