/*
 * Wraps the shot-animal DAO. Replace, detail lookup and delete run as suspend calls on
 * Dispatchers.Default. The association list is handed back as the DAO's LiveData. A detail lookup
 * returns nothing itself; its result arrives through shotAnimalDetail.
 */
package com.norlarex.hunting_app.data.repository

import androidx.lifecycle.LiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.dao.ShotAnimalDao
import com.norlarex.hunting_app.data.db.entity.ShotAnimal
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShotAnimalRepository(private val shotAnimalDao: ShotAnimalDao) : BaseRepository() {
    /**
     * Held only in memory; null until a caller sets it, and no method here reads or writes it.
     */
    var recordAnimalPosition: LatLng? = null
    val shotAnimalDetail = SingleLiveEvent<ShotAnimal>()

    suspend fun replaceAnimals(animals: List<ShotAnimal>) {
        withContext(Dispatchers.Default) {
            shotAnimalDao.replaceShotAnimals(animals)
        }
    }

    suspend fun getShotAnimalDetail(animalId : Long) {
        withContext(Dispatchers.Default) {
            // The lookup posts from a background dispatcher, so observers see the animal after
            // this call returns.
            shotAnimalDetail.postValue(shotAnimalDao.getShotAnimal(animalId))
        }
    }

    suspend fun deleteHuntedAnimal(animalId: Long) {
        withContext(Dispatchers.Default) {
            shotAnimalDao.deleteByShotAnimalIdId(animalId)
        }
    }

    /**
     * Not suspending: the DAO's LiveData is returned for callers to observe rather than read once.
     */
    fun getShotAnimals(associationId : Long): LiveData<List<ShotAnimal>> {
        return shotAnimalDao.getAssociationAnimalsLD(associationId)
    }

}
