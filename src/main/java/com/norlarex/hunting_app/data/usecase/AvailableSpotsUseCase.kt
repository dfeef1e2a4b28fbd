/*
 * Holds a date range and fetches the hunting spots available within it from the spot repository.
 * Callers set dateFrom and dateTo before calling getAvailableHuntingSpots, because the fetch reads
 * both fields at call time. The same pair also feeds the formatted display string and the Pair
 * accessor.
 */
package com.norlarex.hunting_app.data.usecase

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.individual.Spot
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import com.norlarex.hunting_app.data.repository.BaseRepository
import com.norlarex.hunting_app.data.repository.SpotRepository
import com.norlarex.hunting_app.utils.extensions.toFormattedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class AvailableSpotsUseCase constructor(private val spotRepository: SpotRepository) :
    BaseRepository() {

    /**
     * Both bounds start as the moment of construction, so the range is empty until a caller sets
     * them.
     */
    var dateFrom = Date()
    var dateTo = Date()

    val isFilterActive = SingleLiveEvent<Boolean>()

    /**
     * Runs the repository request on the Default dispatcher and returns its Result unchanged.
     */
    suspend fun getAvailableHuntingSpots(accessCode: String, associationId: Long): Result<PaginationObject<Spot>> =
        withContext(Dispatchers.Default) {
            spotRepository.getAvailableSpots(accessCode, associationId, dateFrom = dateFrom, dateTo = dateTo)
        }

    fun getAvailableSpots() = spotRepository.availableSpots

    fun getDateTimeString() = dateFrom.toFormattedString(dateTo)

    fun getDateTime(): Pair<Date, Date> = Pair(dateFrom, dateTo)
}
