/*
 * Turns the chosen start and end date and time strings into Dates stored on the shared use case,
 * and sets or reads its filter flag.
 */
package com.norlarex.hunting_app.ui.individual.reservation

import com.norlarex.hunting_app.data.usecase.AvailableSpotsUseCase
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.HOUR_MINUTE_FORMAT

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReservationViewModel(private val useCase : AvailableSpotsUseCase)  : StatusViewModel() {

    val dateFormatter by lazy { SimpleDateFormat("dd. MM. yyyy", Locale.getDefault()) }

    val timeFormatter by lazy { SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.getDefault()) }

    fun setFilterActive(){
        useCase.isFilterActive.value = true
    }

    /**
     * A flag that was never set reads as false.
     */
    fun isFilterActive() = useCase.isFilterActive.value ?: false

    fun setDatesToUseCase(dateFrom: String, timeFrom: String, dateTo: String, timeTo: String){
        useCase.dateFrom = getDateWithTime(dateFrom, timeFrom)
        useCase.dateTo = getDateWithTime(dateTo, timeTo)
    }

    /**
     * Read from the use case on each access, so it reflects the latest setDatesToUseCase call.
     */
    val dates get() = Pair(useCase.dateFrom, useCase.dateTo)

    private fun getDateWithTime(date: String, time: String) : Date{
        // Date and time are joined with a space and must match dd. MM. yyyy and HH:mm, otherwise
        // parse throws ParseException.
        return SimpleDateFormat("dd. MM. yyyy HH:mm", Locale.getDefault()).parse("$date $time")
    }
}
