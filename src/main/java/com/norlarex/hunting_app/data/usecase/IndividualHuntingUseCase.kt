/*
 * Fetches an association's individual-hunting data from the server, saves it to local storage and
 * passes later reads and deletes on to the repositories. insertData maps the response's shot
 * animals, spots, reservations gathered from each spot and the user's own reservations into
 * database entities on Dispatchers.Default. It then replaces the stored animals, spots, the three
 * reservation batches and finally the hunting ground points, in that order. Callers must pass a
 * response whose huntingSpots is non-null.
 */
package com.norlarex.hunting_app.data.usecase

import com.norlarex.hunting_app.data.db.entity.SpotReservation
import com.norlarex.hunting_app.data.other.individual.Reservation
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.individual.IndividualHuntingResponse
import com.norlarex.hunting_app.data.remote.response.individual.SpotResponse
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.BaseRepository
import com.norlarex.hunting_app.data.repository.HuntingGroundRepository
import com.norlarex.hunting_app.data.repository.ReservationRepository
import com.norlarex.hunting_app.data.repository.ShotAnimalRepository
import com.norlarex.hunting_app.data.repository.SpotRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IndividualHuntingUseCase(
    private val apiService: ApiService,
    private val associationRepository: AssociationRepository,
    private val shotAnimalRepository: ShotAnimalRepository,
    private val huntingGroundRepository: HuntingGroundRepository,
    val spotRepository: SpotRepository,
    private val reservationRepository: ReservationRepository
) : BaseRepository() {

    /**
     * An empty trailing block is passed to fetchFromServer, so this method stores nothing; saving
     * a response is done by insertData.
     */
    suspend fun fetchIndividualHunting(accessCode: String, associationId : Long) =
        fetchFromServer(
            apiService.fetchIndividualHunting(accessCode, associationId)
        ) {}

    suspend fun insertData(response: IndividualHuntingResponse?, associationId: Long) {
        return withContext(Dispatchers.Default) {
            val animals = associationRepository.mapAnimalsApiToAnimalDB(associationId, response?.shotAnimals)
            // The !! throws NullPointerException if the response or its huntingSpots is null. That
            // happens after the animals are mapped but before any replace call, so nothing is
            // written.
            val spots = spotRepository.mapToSpotList(associationId, response?.huntingSpots!!)

            // After the !! above, response is smart-cast to non-null, so the later accesses need
            // no safe calls.
            val (spotReservationsFuture, spotReservationsPast) = response.huntingSpots.getReservationsFromSpot()

            // The user's own reservations are marked myReservation = true. This keeps them apart from the
            // per-spot ones gathered above.
            val reservations = reservationRepository.mapSpotsApiToSpotDB(response.myReservations.futureReservations, 0L, myReservation = true, type = Reservation.FUTURE) +
                    reservationRepository.mapSpotsApiToSpotDB(response.myReservations.pastReservations, 0L, myReservation = true, type = Reservation.PAST)

            // Animals and spots are written before the reservations, and the hunting ground points
            // last.
            shotAnimalRepository.replaceAnimals(animals)
            spotRepository.replaceSpots(spots)
            reservationRepository.replaceReservation(spotReservationsFuture)
            reservationRepository.replaceReservation(spotReservationsPast)
            reservationRepository.replaceReservation(reservations)
            huntingGroundRepository.replacePoints(associationId, response.huntingGround)
        }
    }

    /**
     * Merges the reservations of every spot into one future list and one past list. A spot with
     * null reservations, or a null list, adds nothing. All of them are marked myReservation = false.
     */
    private fun List<SpotResponse>.getReservationsFromSpot(): Pair<List<SpotReservation>, List<SpotReservation>> {
        // Fully qualified because the imported SpotReservation is the database entity, while these
        // lists hold the API type of the same name.
        val futureReservations = mutableListOf<com.norlarex.hunting_app.data.remote.response.individual.SpotReservation>()
        val pastReservations = mutableListOf<com.norlarex.hunting_app.data.remote.response.individual.SpotReservation>()

        // For example, one spot with 2 future and 1 past reservation plus a spot with null
        // reservations give a future list of 2 and a past list of 1.
        forEach { it ->
            futureReservations.addAll(it.reservations?.futureReservations ?: listOf())
            pastReservations.addAll(it.reservations?.pastReservations ?: listOf())
        }

        // Every batch gets 0L as the second argument, the same value insertData passes for the
        // user's own reservations.
        return Pair(
            reservationRepository.mapSpotsApiToSpotDB(futureReservations, 0L, myReservation = false, type = Reservation.FUTURE),
            reservationRepository.mapSpotsApiToSpotDB(pastReservations, 0L, myReservation = false, type = Reservation.PAST)
        )
    }

    /**
     * Runs on Dispatchers.Default, and the caller suspends until the repository returns.
     */
    suspend fun getAssociationSpotWithReservations(associationId: Long) = withContext(Dispatchers.Default) {
        associationRepository.getAssociationSpotWithReservations(associationId)
    }

    /**
     * Not suspending and no dispatcher switch: the repository result is returned as is.
     */
    fun getHuntingSpots(associationId: Long) = spotRepository.getHuntingLiveSpots(associationId)

    fun getShotAnimals(associationId: Long) = shotAnimalRepository.getShotAnimals(associationId)

    suspend fun getHuntingSpotsList(associationId: Long) = withContext(Dispatchers.Default) {
        spotRepository.getHuntingSpots(associationId)
    }

    fun getHuntingGround(associationId: Long) = associationRepository.getHuntingGround(associationId)

    /**
     * withContext waits for the launched child to finish, so this returns the already completed
     * Job of the local delete.
     */
    suspend fun deleteSpot(spotId: Long) = withContext(Dispatchers.Default) {
        launch {
            spotRepository.deleteSpot(spotId)
        }
    }

    /**
     * An overload that also takes the access code, and returns whatever the repository's
     * deleteSpot returns.
     */
    suspend fun deleteSpot(accessCode : String, spotId: Long) =  withContext(Dispatchers.Default) {
        spotRepository.deleteSpot(accessCode, spotId)
    }

    suspend fun getReservation(reservationId: Long) = withContext(Dispatchers.Default) {
        reservationRepository.getReservation(reservationId)
    }
}
