/*
 * Supports a spot reservation screen by loading a spot's name and a stored reservation into
 * observable events, and by sending create and delete requests through ReservationRepository. The
 * chosen time window is kept in AvailableSpotsUseCase, so setDatesToUseCase must run before
 * insertReservation, which reads dateFrom and dateTo from there. After a remote create or delete
 * succeeds, the matching local database write follows in a new coroutine. Username and
 * rating-dialog state are persisted through SettingsRepository and AppPreferenceHelper.
 */
package com.norlarex.hunting_app.ui.individual.spot.reservation

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.entity.SpotReservation
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.repository.ReservationRepository
import com.norlarex.hunting_app.data.repository.SettingsRepository
import com.norlarex.hunting_app.data.repository.SpotRepository
import com.norlarex.hunting_app.data.usecase.AvailableSpotsUseCase
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.HOUR_MINUTE_FORMAT

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.koin.standalone.inject

class SpotReservationViewModel(
        private val pref: SettingsRepository,
        private val useCase: AvailableSpotsUseCase,
        private val reservationRepository: ReservationRepository,
        private val spotRepository: SpotRepository
) : StatusViewModel() {

    private val appPreferenceHelper: AppPreferenceHelper by inject()

    val dateFormatter by lazy { SimpleDateFormat("dd. MM. yyyy", Locale.getDefault()) }
    val timeFormatter by lazy { SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.getDefault()) }

    val spotName = SingleLiveEvent<String>()
    val spotReservationDetail = SingleLiveEvent<SpotReservation>()
    val spotReservationDeleted = reservationRepository.spotReservationDeleted
    val spotReservationCreated = reservationRepository.spotReservation
    val username get() = pref.username
    /**
     * Reads and writes the use case's isFilterActive value directly; a null value reads as false.
     */
    var filterActivated: Boolean
        get() = useCase.isFilterActive.value ?: false
        set(value) {
            useCase.isFilterActive.value = value
        }

    val shouldShowRatingDialog
        get() = !appPreferenceHelper.wasRateDialogShownInSpotReservation && !appPreferenceHelper.dontWantToRateApp

    /**
     * Assigning any value, true or false, sets both preference flags to true, so
     * shouldShowRatingDialog returns false from then on.
     */
    var setRatingShownInSpotReservation = false
        set(value) {
            field = value
            appPreferenceHelper.shouldShowRateDialogShownInSpotReservation = true
            appPreferenceHelper.wasRateDialogShownInSpotReservation = true
        }

    suspend fun getSpotName(spotId: Long) {
        spotName.postValue(spotRepository.getSpotName(spotId))
    }

    fun saveUsername(username: String) {
        pref.username = username
    }

    fun getSpotReservation(id: Long) = launch {
        spotReservationDetail.value = async { reservationRepository.getReservation(id) }.await()
    }

    fun deleteReservation(accessCode: String, reservationId: Long) {
        // On remote success the local row with the same id is deleted; on error
        // spotReservationDeleted receives false.
        runLongOperation(
                operation = { reservationRepository.deleteReservation(accessCode, reservationId) },
                onSuccess = { launch { reservationRepository.deleteReservationDB(reservationId) } },
                onError = {
                    spotReservationDeleted.value = false
                    false
                }
        )
    }

    /**
     * The username is read from preferences at call time.
     */
    fun insertReservation(accessCode: String, id: Long, edit: Boolean, comment: String) {
        runLongOperation(
                operation = { reservationRepository.insertReservation(accessCode, id, username, useCase.dateFrom, useCase.dateTo, edit, comment) },
                onSuccess = {
                    it?.let {  spot ->
                        val result = reservationRepository.mapSpotApiToSpotDB(spot, Reservation.FUTURE)
                        launch { reservationRepository.insertReservation(result) }
                    }

                }
        )
    }

    val dates get() = Pair(useCase.dateFrom, useCase.dateTo)

    fun setDatesToUseCase(dateFrom: String, timeFrom: String, dateTo: String, timeTo: String) {
        useCase.dateFrom = getDateWithTime(dateFrom, timeFrom)
        useCase.dateTo = getDateWithTime(dateTo, timeTo)
    }
    /**
     * Joins the date and time with one space and parses them against "dd. MM. yyyy HH:mm", so both
     * inputs must match that pattern or parse throws a ParseException.
     */
    private fun getDateWithTime(date: String, time: String): Date {
        return SimpleDateFormat("dd. MM. yyyy HH:mm", Locale.getDefault()).parse("$date $time")
    }
}
