/*
 * Moves hunt data between the remote API and the local DAOs. Creating or updating a hunt sends a
 * chain of requests keyed by the chaseId from the first response. Each step's error result is
 * turned into an IllegalStateException, which createOrUpdateHunt catches and returns as an error
 * Result. The insert methods map a server Hunt into one hunt row, one animal row per hunted animal
 * id and one point row per border or direction coordinate, all on Dispatchers.IO. The
 * hunted-animal and delete calls take the access code from prefsHelper, while the hunt create,
 * update and fetch calls take it as a parameter.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.dao.AnimalDao
import com.norlarex.hunting_app.data.db.dao.HuntDao
import com.norlarex.hunting_app.data.db.dao.HuntPointDao
import com.norlarex.hunting_app.data.db.entity.HuntPoint
import com.norlarex.hunting_app.data.db.entity.HuntType
import com.norlarex.hunting_app.data.mappers.HuntMapper
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Data
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Animal
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Hunt
import com.norlarex.hunting_app.data.remote.response.individual.HuntedAnimalApi
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import com.norlarex.hunting_app.data.db.entity.Animal as AnimalEntity

/**
 * apiService, huntDao and prefsHelper are internal, so code in the same module can reach them.
 * animalDao and huntPointDao are used only by the private insert helpers.
 */
class HuntRepository(
    internal val apiService: ApiService,
    internal val huntDao: HuntDao,
    private val animalDao: AnimalDao,
    private val huntPointDao: HuntPointDao,
    internal val prefsHelper: AppPreferenceHelper
) : BaseRepository() {

    suspend fun fetchHuntDetail(huntId: Long, accessCode: String) = fetchFromServer(
        apiService.fetchHunt(accessCode, huntId)
    ) {}

    /**
     * A null hunt name is sent as an empty string when creating.
     */
    suspend fun createHunt(hunt: Hunt, accessCode: String, associationId: Long) = createOrUpdateHunt(hunt, accessCode) {
        apiService.createHunt(accessCode, associationId, hunt.name ?: "")
    }

    suspend fun updateHunt(hunt: Hunt, accessCode: String, chaseId: Long) = createOrUpdateHunt(hunt, accessCode) {
        // A null name throws NullPointerException before any request is sent. createOrUpdateHunt
        // does not catch it, because it only catches IllegalStateException.
        apiService.updateHuntName(accessCode, chaseId, hunt.name!!)
    }

    /**
     * Order matters: the hunt request must return a chaseId before animals, borders, the hunter
     * count and then each hunter's direction points are sent. The first error result stops the
     * chain, and earlier requests are not undone. If the response has no data or no chaseId,
     * nothing more is sent and the result is still success.
     */
    private suspend fun createOrUpdateHunt(hunt: Hunt, accessCode: String, function: suspend () -> Call<Hunt>): Result<Unit> {
        var result: Result<Unit>
        try {
            val createHuntRequest = function()
            val response = createOrUpdateHuntAttribute(createHuntRequest)
            response.data?.let {
                it.chaseId?.let { chaseId ->

                    // Set hunted Animals
                    createOrUpdateHuntAttribute(apiService.createOrUpdateHuntedAnimal(accessCode, chaseId, createAnimals(hunt)))

                    // Set Borders
                    createOrUpdateHuntAttribute(apiService.createOrUpdateHuntBorders(accessCode, chaseId, Data(hunt.chaseBorders.orEmpty())))

                    // Set Directions
                    val hunters = createOrUpdateHuntAttribute(apiService.createOrUpdateHunters(accessCode, chaseId, hunt.chaseDirections.orEmpty().size))
                    // Hunters are paired with direction lists by position. For example, with three
                    // lists the request asks for 3 hunters, and the item at index 1 gets
                    // chaseDirections[1].
                    hunters.data?.items?.forEachIndexed { index, item ->
                        createOrUpdateHuntAttribute(
                            apiService.createOrUpdateHuntersDirectionPoints(accessCode, item.hunterId, Data(data = hunt.chaseDirections.orEmpty()[index]))
                        )
                    }

                }
            }
            result = Result.success(Unit)
        } catch (e: IllegalStateException) {
            // The error message is the one carried by the failed Result's errorData.
            result = Result.error(ErrorData(message = e.message))
        }
        return result
    }

    /**
     * Wrapping fetchFromServer this way makes every step in createOrUpdateHunt fail fast, without
     * checking status by hand.
     */
    private suspend fun <T> createOrUpdateHuntAttribute(apiCall: Call<T>) = throwExceptionIfResultIsError(
        fetchFromServer(
            apiCall,
            null
        )
    )

    private fun <T> throwExceptionIfResultIsError(respResult: Result<T>): Result<T> {
        if (respResult.status == Result.Status.ERROR) throw IllegalStateException(respResult.errorData?.message)

        return respResult
    }

    /**
     * Each hunted animal id is turned into its string form and wrapped in Animal, and the whole
     * list is wrapped in Data.
     */
    private fun createAnimals(hunt: Hunt) = Data(hunt.huntedAnimals.orEmpty().map { Animal(it.toString()) })

    suspend fun fetchAssociationHunts(accessCode: String, associationId: Long) = fetchFromServer(
        apiService.fetchAssociationChases(
            accessCode,
            associationId
        )
    ) { it }

    /**
     * For each hunt, the hunt row is written first, then its animals, then its points, all on the
     * IO dispatcher.
     */
    suspend fun insertHunts(hunts: List<Hunt>, associationId: Long) {
        return withContext(Dispatchers.IO) {
            for (hunt in hunts) {
                insertHunt(hunt, associationId)
                insertAnimalsToHunt(hunt)
                insertPointsHunt(hunt)
            }
        }
    }

    suspend fun insertSingleHunt(hunt: Hunt, associationId: Long) {
        return withContext(Dispatchers.IO) {
            insertHunt(hunt, associationId)
            insertAnimalsToHunt(hunt)
            insertPointsHunt(hunt)
        }
    }

    private fun insertHunt(hunt: Hunt, associationId: Long) = huntDao.insertHunt(
        HuntMapper().getHunt(
            hunt,
            associationId
        )
    )

    /**
     * Rows fall back to hunt_id 0 when the hunt has no chaseId. Each hunted animal type is
     * converted with toInt().
     */
    private fun insertAnimalsToHunt(hunt: Hunt) {
        val animals = arrayListOf<AnimalEntity>()
        hunt.huntedAnimals?.forEach { type ->
            val animal = AnimalEntity(
                id = 0,
                hunt_id = hunt.chaseId ?: 0L,
                animalId = type.toInt()
            )
            animals.add(animal)
        }
        animalDao.insertAnimals(animals)
    }

    /**
     * Border points get groupIndex 0, and direction list i gets groupIndex i, so borders and the
     * first direction share index 0 and differ only by type. For example, 10 border points plus
     * direction lists of 4 and 5 points give 19 rows in one insert call, with the borders first.
     */
    private fun insertPointsHunt(hunt: Hunt) {
        val huntPoints = arrayListOf<HuntPoint>()
        val huntPointsBorders = createHuntPoints(
            hunt = hunt,
            points = hunt.chaseBorders ?: emptyList(),
            type = HuntType.BORDER
        )
        hunt.chaseDirections?.forEachIndexed { index, points ->
            huntPoints.addAll(
                createHuntPoints(
                    hunt = hunt,
                    points = points,
                    type = HuntType.DIRECTIONS,
                    groupId = index
                )
            )
        }
        huntPointDao.insertHuntPoint(huntPointsBorders.plus(huntPoints))
    }

    private fun createHuntPoints(hunt: Hunt, points: List<LatLngApi>, type: HuntType, groupId: Int = 0): List<HuntPoint> {
        val list = arrayListOf<HuntPoint>()
        for (point in points) {
            val huntPoint = HuntPoint(
                id = 0,
                huntId = hunt.chaseId ?: 0,
                type = type,
                lat = point.lat,
                lng = point.lng,
                groupIndex = groupId
            )
            list.add(huntPoint)
        }
        return list
    }

    /**
     * The DAO takes the enum's type value rather than the enum itself.
     */
    fun fetchHuntPoints(huntId: Long, type: HuntType) = huntPointDao.fetchHuntPoints(huntId, type.type)

    fun fetchHunts(associationId: Long) = huntDao.fetchHunts(associationId)

    fun fetchHuntsAndData(huntId: Long) = huntDao.fetchHuntAndData(huntId)

    suspend fun fetchHuntName(huntId: Long) = withContext(Dispatchers.IO)
        { huntDao.fetchHuntName(huntId) }

    fun fetchHuntStatusAndEndTime(huntId: Long) =
        huntDao.fetchHuntStatusAndEndTime(huntId)

    /**
     * The server delete runs first. The block handed to fetchFromServer then removes the local
     * hunt row on the IO dispatcher.
     */
    suspend fun deleteHunt(huntId: Int): Result<Void> {
        return withContext(Dispatchers.IO) {
            val deleteHunt = apiService.deleteHunt(prefsHelper.accessCode, huntId)
            fetchFromServer(deleteHunt) {
                withContext(Dispatchers.IO) {
                    huntDao.delete(huntId)
                }
            }
        }
    }

    /**
     * Removes only the local row; the server is not contacted.
     */
    suspend fun deleteHuntLocally(huntId: Int) {
        withContext(Dispatchers.IO) {
            huntDao.delete(huntId)
        }
    }

    suspend fun fetchHuntedAnimal(huntedAnimalId: Long) = fetchFromServer(apiService.fetchHuntedAnimal(prefsHelper.accessCode, huntedAnimalId)) { }

    suspend fun updateHuntedAnimal(huntedAnimalId: Long, body: HuntedAnimalApi) = fetchFromServer(apiService.updateHuntedAnimal(prefsHelper.accessCode, huntedAnimalId, body))

    suspend fun deleteHuntedAnimal(huntedAnimalId: Long) = fetchFromServer(apiService.deleteHuntedAnimal(prefsHelper.accessCode, huntedAnimalId))

    /**
     * Both the access code and the association id come from the stored preferences, not from
     * parameters.
     */
    suspend fun createHuntedAnimal(body: HuntedAnimalApi) = fetchFromServer(apiService.createHuntedAnimalInAssociation(prefsHelper.accessCode, prefsHelper.associationId, body))

}
