/*
 * Manages hunting associations by pairing remote API calls with a local DAO. Network calls go
 * through fetchFromServer or fetchPagedDataFromServer, and the callbacks passed to them publish
 * results into the SingleLiveEvent fields that observers watch. Local lookups and writes are
 * wrapped in withContext(Dispatchers.Default). Server deletion and update rely on the local store:
 * deletion also removes the local row, and an update needs a member code stored locally.
 */
package com.norlarex.hunting_app.data.repository

import androidx.lifecycle.LiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.dao.AssociationDao
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.db.entity.AssociationAndSpots
import com.norlarex.hunting_app.data.db.entity.GroundPoint
import com.norlarex.hunting_app.data.db.entity.ShotAnimal
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.data.other.association.AssociationPagingRequestData
import com.norlarex.hunting_app.data.other.association.NewAssociation
import com.norlarex.hunting_app.data.other.country.CountryLocalDataSource
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.data.remote.response.association.AssociationNameAvailabilityAPI
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntAnimalApi
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import com.norlarex.hunting_app.utils.API_DATE_TIME_FORMAT
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssociationRepository(
    private val apiService: ApiService,
    private val associationDao: AssociationDao,
    internal val countryLocalDataSource: CountryLocalDataSource
) : BaseRepository(), PagingRepository<AssociationPagingRequestData, AssociationOverview> {

    val assocNameAvailable = SingleLiveEvent<AssociationNameAvailabilityAPI>()
    val associationDetailApi = SingleLiveEvent<AssociationDetailApi>()
    /**
     * Nullable, and shared by create and update, so observers receive the response of whichever
     * call finished last. Create posts with postValue, while update sets value directly.
     */
    val createAssociation = SingleLiveEvent<AssociationDetailApi?>()
    val deleteAssociation = SingleLiveEvent<Boolean>()

    override suspend fun fetchPagedData(pagingRequestData: AssociationPagingRequestData): Result<PaginationObject<AssociationOverview>> {
        val call = apiService.fetchAssociations(
            pagingRequestData.pageNum,
            pagingRequestData.searchQuery,
            pagingRequestData.countryCode
        )
        // Each server item becomes an AssociationOverview. The country name comes from a local
        // lookup on countryId and is null when mapCodeToCountry finds no match.
        return fetchPagedDataFromServer(call) {
            AssociationOverview(
                id = it.associationId,
                name = it.associationName,
                countryId = it.countryId,
                country = countryLocalDataSource.mapCodeToCountry(it.countryId)?.name
            )
        }
    }

    fun mapAnimalsApiToAnimalDB(
        associationId: Long,
        data: List<HuntAnimalApi>?
    ): List<ShotAnimal> {
        // A null list gives an empty list. Missing fields fall back to 0, 0.0 or "". For example,
        // an item without animalPosition gets lat and lng of 0.0. A new SimpleDateFormat is built
        // for each item, using the device's default locale.
        return data?.map {
            ShotAnimal(
                0,
                shotAnimalId = it.shotAnimalId ?: 0,
                associationId = associationId,
                lat = it.animalPosition?.lat?.toDouble() ?: 0.0,
                lng = it.animalPosition?.lng?.toDouble() ?: 0.0,
                shotDate = SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.getDefault()).parse(
                    it.timeStamp
                ) ?: Date(),
                name = it.userName ?: "",
                comment = it.comment ?: "",
                type = it.huntTypeId ?: 0,
                myShot = it.myShot
            )
        }?.toList() ?: emptyList()
    }


    fun getAllAssociations(): LiveData<List<Association>> {
        return associationDao.fetchAssociations()
    }

    /**
     * The DAO lookup runs on Dispatchers.Default, so callers get a suspending call instead of a
     * blocking one.
     */
    suspend fun getAssociationSpotWithReservations(associationId: Long): AssociationAndSpots? =
        withContext(Dispatchers.Default) {
            associationDao.fetchAssociationWithSpots(associationId)
        }


    suspend fun checkAssociationAvailability(assocName: String): Result<AssociationNameAvailabilityAPI> {
        return fetchFromServer(
            apiService.checkAssocNameAvailability(assocName)
        ) {
            assocNameAvailable.value = it
        }
    }

    /**
     * Removes only the local row. The two-argument overload below handles the server side.
     */
    suspend fun deleteAssociation(itemId: Long): Unit = withContext(Dispatchers.Default) {
        associationDao.deleteByAssociationId(itemId)
    }

    suspend fun deleteAssociation(accessCode: String, associationId: Long): Result<Void> {
        return fetchFromServer(
            apiService.deleteAssociation(accessCode = accessCode, associationId = associationId)
        ) {
            // Calls the local overload so the cached row is dropped only after the server call's
            // callback runs, then signals the deletion to observers.
            deleteAssociation(associationId)
            deleteAssociation.value = true
        }
    }

    suspend fun insertAssociation(assoc: AssociationDetailApi) {
        withContext(Dispatchers.Default) {
            val association = assoc.toAssociation()
            associationDao.insertAssociation(association)
        }
    }

    suspend fun insertOrUpdateAssociation(assoc: AssociationDetailApi) {
        withContext(Dispatchers.Default) {
            val association = assoc.toAssociation()
            // The insert-or-update choice depends on whether a row with the same id already
            // exists. If none exists, the association is inserted and return@withContext skips the
            // update. The read and the write are separate DAO calls.
            associationDao.fetchAssociation(association.id) ?: run {
                associationDao.insertAssociation(association)
                return@withContext
            }
            associationDao.update(association)
        }
    }



    suspend fun createAssociation(association: NewAssociation): Result<AssociationDetailApi> {
        // The member code is passed both as a separate argument and inside the request body.
        return fetchFromServer(
            apiService.createAssociation(association.memberCode, association = association)
        ) { detailApi ->
            createAssociation.postValue(detailApi)
        }
    }

    suspend fun updateAssociation(associationId: Long, newAssociation: NewAssociation): Result<Any> {
        // The member code is read from the local database. If none is stored, an error with a
        // default ErrorData is returned and no server call is made.
        val memberCode = getAssociationMemberCode(associationId) ?: return Result.error(ErrorData())
        val call = apiService.updateAssociation(memberCode, associationId, newAssociation)
        return fetchFromServer(call) {
            createAssociation.value = it
        }
    }

    /**
     * Reads the locally stored association by id. The overload below fetches details from the
     * server instead.
     */
    suspend fun getAssociationDetail(itemId: Long): Association? =
        withContext(Dispatchers.Default) {
            associationDao.fetchAssociation(itemId)
        }


    suspend fun getAssociationMemberCode(associationId: Long): String? =
        withContext(Dispatchers.Default) {
            associationDao.fetchAssociationMemberCode(associationId)
        }

    suspend fun getAssociationDetail(
        accessCode: String,
        associationId: Long
    ): Result<AssociationDetailApi> {
        val call = apiService.fetchAssociationDetail(accessCode, associationId)
        // Unlike fetchAssociationDetail, this variant also publishes the response to
        // associationDetailApi.
        return fetchFromServer(call) {
            associationDetailApi.value = it
        }
    }


    suspend fun fetchAssociationDetail(
        accessCode: String,
        associationId: Long
    ): Result<AssociationDetailApi?> {
        val call = apiService.fetchAssociationDetail(accessCode, associationId)
        // Returns the server result without publishing it to any event field or storing it
        // locally.
        return fetchFromServer(call)
    }


    /**
     * Returns the DAO's LiveData of ground points for the given association, taken directly from
     * local storage.
     */
    fun getHuntingGround(associationId: Long): LiveData<List<GroundPoint>> {
        return associationDao.getGroundPoints(associationId)
    }
}
