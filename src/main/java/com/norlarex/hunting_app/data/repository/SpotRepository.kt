/*
 * Manages hunting spots from two sources: a local DAO and a remote ApiService. The suspending
 * local calls switch to Dispatchers.Default before reaching the DAO, while the association queries
 * return the DAO result directly. Server calls go through BaseRepository.fetchFromServer, and
 * their success blocks publish results into the SingleLiveEvent fields for observers. SpotMapper
 * turns SpotResponse data into local Spot entities for a given association.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.dao.SpotDao
import com.norlarex.hunting_app.data.mappers.SpotMapper
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.individual.Spot
import com.norlarex.hunting_app.data.remote.response.individual.SpotResponse
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import com.norlarex.hunting_app.utils.extensions.dateAndTimeAPI
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class SpotRepository(
    private val apiService: ApiService,
    private val spotsDao: SpotDao,
    private val mapper: SpotMapper
) : BaseRepository() {

    var spotName = ""
    /**
     * Set to true only by the success block of the server deleteSpot overload.
     */
    val spotDeleted = SingleLiveEvent<Boolean>()
    /**
     * Holds the latest page returned by getAvailableSpots.
     */
    val availableSpots = SingleLiveEvent<PaginationObject<Spot>>()

    /**
     * The local entity Spot is written fully qualified because the imported Spot names the remote
     * response type.
     */
    suspend fun insertSpot(spot: com.norlarex.hunting_app.data.db.entity.Spot) = withContext(Dispatchers.Default){spotsDao.insertSpot(spot)}
    suspend fun insertSpot(spots: List<com.norlarex.hunting_app.data.db.entity.Spot>) = withContext(Dispatchers.Default){spotsDao.insertSpot(spots)}
    suspend fun replaceSpots(spots: List<com.norlarex.hunting_app.data.db.entity.Spot>) = withContext(Dispatchers.Default){spotsDao.replaceSpots(spots)}
    suspend fun updateSpot(spot: com.norlarex.hunting_app.data.db.entity.Spot) = withContext(Dispatchers.Default){spotsDao.updateSpot(spot)}
    suspend fun deleteSpot(spotId: Long) = withContext(Dispatchers.Default){spotsDao.deleteBySpotId(spotId)}
    suspend fun getSpot(id: Long) = withContext(Dispatchers.Default){ spotsDao.getSpot(id) }
    suspend fun getSpotName(id: Long) = withContext(Dispatchers.Default){ spotsDao.getSpotName(id) }
    /**
     * Not suspending and not switched to another dispatcher, so the caller gets whatever
     * getAssociationSpots returns.
     */
    fun getHuntingSpots(associationId: Long) = spotsDao.getAssociationSpots(associationId)
    fun getHuntingLiveSpots(associationId: Long) = spotsDao.getAssociationLiveSpots(associationId)

    /**
     * The associationId goes to the mapper along with the responses, since SpotResponse data is
     * mapped per association.
     */
    fun mapToSpotList(associationId: Long, data: List<SpotResponse>) = mapper.getHuntingSpotsList(associationId, data)
    fun mapToSpot(associationId: Long, data: SpotResponse) = mapper.getHuntingSpot(associationId, data)

    /**
     * This overload deletes on the server only and leaves the local table unchanged.
     */
    suspend fun deleteSpot(accessCode: String, spotId: Long) = fetchFromServer(
        apiService.deleteHuntingSpot(accessCode, spotId)){
        spotDeleted.value = true
    }

    /**
     * Both dates are formatted with dateAndTimeAPI before being sent.
     */
    suspend fun getAvailableSpots(accessCode: String, associationId: Long, dateFrom: Date, dateTo: Date) = fetchFromServer(
            apiService.getAvailableHuntingSpots(
                accessCode,
                associationId,
                dateFrom.dateAndTimeAPI(),
                dateTo.dateAndTimeAPI()
            )){ paginationObject ->
        availableSpots.value = paginationObject
    }

    /**
     * Coordinates are sent as Double.toString text, so 59.91 becomes "59.91". The success block is
     * empty, so any outcome comes only through fetchFromServer's result.
     */
    suspend fun createNewSpot(accessCode: String, associationId: Long, name: String, latLng: LatLng) = fetchFromServer(
        apiService.createHuntingSpot(
            accessCode,
            associationId,
            name,
            latLng.latitude.toString(),
            latLng.longitude.toString()
        )){}

    /**
     * Coordinates are sent as text, as in createNewSpot, and nothing is published on success.
     */
    suspend fun updateSpot(accessCode: String, spotId: Long, name: String, latLng: LatLng) = fetchFromServer(
        apiService.updateHuntingSpot(
            accessCode,
            spotId,
            name,
            latLng.latitude.toString(),
            latLng.longitude.toString()
        )){}
}
