/*
 * Keeps an association's hunting-ground points in step between the server and the local database.
 * Server calls are wrapped in the inherited fetchFromServer helper. replacePoints runs the local
 * path: it turns API points into GroundPoint rows with the mapper, then swaps them into the DAO
 * with a delete followed by an insert.
 */
package com.norlarex.hunting_app.data.repository

import androidx.room.Transaction
import com.norlarex.hunting_app.data.db.dao.HuntingGroundDao
import com.norlarex.hunting_app.data.db.entity.GroundPoint
import com.norlarex.hunting_app.data.mappers.HuntingGroundMapper
import com.norlarex.hunting_app.data.other.DataLatLngApi
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HuntingGroundRepository(
    private val apiService: ApiService,
    private val mapper: HuntingGroundMapper,
    private val huntingGroundDao: HuntingGroundDao
) : BaseRepository() {


    /**
     * The API call is made as the argument to fetchFromServer, so the request runs before the
     * helper receives it.
     */
    suspend fun fetchGroundPoints(accessCode: String, associationId: Long) =
        fetchFromServer(
            apiService.fetchIndividualHunting(
                accessCode,
                associationId,
            )
        )

    fun mapPointToGroundPoint(
        associationId: Long,
        points: List<LatLngApi>
    ) = mapper.getGroundPointsList(associationId, points)

    @Transaction
    suspend fun replaceGroundPoints(associationId: Long, points: List<GroundPoint>) =
        withContext(Dispatchers.IO) {
            // Deleting before inserting makes the new list replace what is stored for this
            // association instead of being added to it.
            huntingGroundDao.deleteHuntingGround(associationId)
            huntingGroundDao.insertHuntingGround(points)
        }

    suspend fun savePoints(accessCode: String, associationId: Long, data: DataLatLngApi) =
        fetchFromServer(
            apiService.replaceHuntingGround(accessCode, associationId, data)
        )

    suspend fun fetchLocalHuntingGroundPoints(associationId: Long) =
        withContext(Dispatchers.Default) {
            huntingGroundDao.fetchGroundsPoints(associationId)
        }

    /**
     * Works only locally. Each point is tagged with the association id by the mapper before the
     * stored set is replaced, and nothing is sent to the server.
     */
    suspend fun replacePoints(associationId: Long, points: List<LatLngApi>) =
        replaceGroundPoints(associationId, mapPointToGroundPoint(associationId, points))
}
