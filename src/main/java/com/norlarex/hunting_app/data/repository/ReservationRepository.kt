/*
 * Moves reservation data between the server API and the local database DAO. Server calls go to the
 * inherited fetchFromServer along with a callback, and the create, update and delete callbacks
 * publish their outcome through two SingleLiveEvent fields that observers read. Local reads and
 * writes run inside withContext(Dispatchers.Default), except the two spot queries, which return
 * straight from the DAO. The mapper converts API SpotReservation responses into database entities
 * that the insert methods accept.
 */
package com.norlarex.hunting_app.data.repository

import androidx.lifecycle.LiveData
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.dao.ReservationDao
import com.norlarex.hunting_app.data.mappers.ReservationMapper
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservation
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservationResponse
import com.norlarex.hunting_app.utils.extensions.dateAndTimeAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class ReservationRepository(
    private val apiService: ApiService,
    private val mapper: ReservationMapper,
    private val reservationDao: ReservationDao,
    private val appPreferenceHelper: AppPreferenceHelper
) : BaseRepository() {
    /**
     * Holds the SpotReservation handed to the create or update callback, while
     * spotReservationDeleted is only ever set to true, by the delete callback.
     */
    val spotReservation = SingleLiveEvent<SpotReservation>()
    val spotReservationDeleted = SingleLiveEvent<Boolean>()

    /**
     * Calls the same DAO list insert as the list overload of insertReservation, and deletes no
     * existing rows first.
     */
    suspend fun replaceReservation(reservation: List<com.norlarex.hunting_app.data.db.entity.SpotReservation>) {
        withContext(Dispatchers.Default) {
            reservationDao.insertReservation(reservation)
        }
    }

    suspend fun getReservation(reservationId: Long) : com.norlarex.hunting_app.data.db.entity.SpotReservation {
        return withContext(Dispatchers.Default) {
            reservationDao.getReservations(reservationId)
        }
    }

    /**
     * There is no dispatcher switch here, so the DAO query runs on the calling thread.
     */
    fun getAllSpotReservations(spotId: Long) : List<com.norlarex.hunting_app.data.db.entity.SpotReservation> {
        return reservationDao.getAllSpotReservations(spotId)
    }

    suspend fun deleteReservation(accessCode: String, reservationId: Long) =
        fetchFromServer(apiService.deleteSpotReservation(accessCode, reservationId)) {
            spotReservationDeleted.value = true
        }

    suspend fun insertReservation(reservation: com.norlarex.hunting_app.data.db.entity.SpotReservation) {
        withContext(Dispatchers.Default) {
            reservationDao.insertReservation(reservation)
        }
    }

    suspend fun insertReservation(reservation: List<com.norlarex.hunting_app.data.db.entity.SpotReservation>) {
        withContext(Dispatchers.Default) {
            reservationDao.insertReservation(reservation)
        }
    }

    /**
     * isEdit chooses updateSpotReservation over createSpotReservation, and both get the same
     * arguments. Both dates are formatted with dateAndTimeAPI, and the Firebase token is read from
     * preferences at call time. For example, isEdit = false with id 7 sends 7 to
     * createSpotReservation. The callback stores the returned reservation in spotReservation.
     */
    suspend fun insertReservation(
        accessCode: String,
        id: Long,
        username: String,
        dateFrom: Date,
        dateTo: Date,
        isEdit: Boolean,
        comment: String
    ) =
        fetchFromServer(
            if (isEdit)
                apiService.updateSpotReservation(
                    accessCode,
                    id,
                    username,
                    dateFrom.dateAndTimeAPI(),
                    dateTo.dateAndTimeAPI(),
                    comment,
                    appPreferenceHelper.firebaseToken
                )
            else
                apiService.createSpotReservation(
                    accessCode,
                    id,
                    username,
                    dateFrom.dateAndTimeAPI(),
                    dateTo.dateAndTimeAPI(),
                    comment,
                    appPreferenceHelper.firebaseToken
                )
        ) { reservation ->
            spotReservation.value = reservation
        }

    suspend fun deleteReservationDB(reservationId: Long) {
        withContext(Dispatchers.Default) {
            reservationDao.deleteReservation(reservationId)
        }
    }

    /**
     * Unlike getAllSpotReservations, this returns the DAO's LiveData as is, so callers observe it
     * rather than reading a list once.
     */
    fun getAllSpotLiveReservations(spotId: Long) : LiveData<List<com.norlarex.hunting_app.data.db.entity.SpotReservation>> {
        return reservationDao.getSpotReservations(spotId)
    }

    /**
     * The empty callback leaves both LiveData fields untouched, so the response reaches the caller
     * only through what fetchFromServer returns.
     */
    suspend fun getSpotReservations(accessCode: String, spotId: Long) =
        fetchFromServer<SpotReservationResponse>(apiService.fetchSpotReservation(accessCode, spotId)) {}

    /**
     * myReservation defaults to false, and spotId and type go to the mapper unchanged.
     */
    fun mapSpotsApiToSpotDB(reservations: List<com.norlarex.hunting_app.data.remote.response.individual.SpotReservation>, spotId: Long, myReservation: Boolean = false, type: Reservation) =
        mapper.getReservationsList(reservations, spotId, myReservation, type)

    fun mapSpotApiToSpotDB(reservation: com.norlarex.hunting_app.data.remote.response.individual.SpotReservation, type: Reservation) =
        mapper.getReservation(reservation, type)

}
