/*
 * Exposes one hunted animal's details and its create, edit and delete calls, drawing on a remote
 * hunt repository and a local shot-animal repository. Remote calls run through runLongOperation
 * from StatusViewModel and post their results to two SingleLiveEvent streams: one with the fetched
 * overview, one with a SUCCESS or ERROR status. getShotAnimalDetail asks the local repository for
 * a record, and huntedAnimalDetailDB maps that repository's shotAnimalDetail into the same
 * overview type.
 */
package com.norlarex.hunting_app.ui.huntedAnimal

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.individual.HuntedAnimalOverview
import com.norlarex.hunting_app.data.other.individual.HuntedType
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.individual.HuntedAnimalApi
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.data.repository.ShotAnimalRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.mapTransform
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class HuntedAnimalDetailViewModel(
    private val appPreferenceHelper: AppPreferenceHelper,
    private val huntRepository: HuntRepository,
    val shotAnimalRepository: ShotAnimalRepository
): StatusViewModel() {

    /**
     * The getter always reads the preference, so the backing field is written by the setter but
     * never returned.
     */
    var userName: String = ""
        get() = appPreferenceHelper.username
        set(value) {
            field = value
            appPreferenceHelper.username = value
        }

    /**
     * Lazy, so it is built on first use; the pattern gives text like "05. 03., 14:07".
     */
    val dateFormatter by lazy {
        SimpleDateFormat("dd. MM., HH:mm", Locale.getDefault())
    }

    val userRole = appPreferenceHelper.userRoleInAssociation

    val huntedAnimalDetail = SingleLiveEvent<HuntedAnimalOverview>()
    /**
     * A null local record maps to a null overview; otherwise the type goes through
     * HuntedType.getTypeFrom and lat and lng become one LatLng.
     */
    val huntedAnimalDetailDB =
        shotAnimalRepository.shotAnimalDetail.mapTransform { shotAnimal ->
            shotAnimal?.let {
                HuntedAnimalOverview(
                    type = HuntedType.getTypeFrom(shotAnimal.type),
                    shotAnimalId = shotAnimal.shotAnimalId,
                    shotAnimalTimeStamp = shotAnimal.shotDate,
                    shotAnimalPosition = LatLng(shotAnimal.lat, shotAnimal.lng),
                    myShot = shotAnimal.myShot,
                    user = shotAnimal.name,
                    comment = shotAnimal.comment
                )
            }
        }
    val huntedAnimalOperation = SingleLiveEvent<Result.Status>()

    // DB
    var animalLocation: LatLng? = LatLng(
        shotAnimalRepository.recordAnimalPosition?.latitude ?: 0.0,
        shotAnimalRepository.recordAnimalPosition?.longitude ?: 0.0
    )

    // REMOTE

    fun fetchHuntedAnimalDetail(huntedAnimalId: Long) {
        // A null fetch result posts null to observers.
        runLongOperation(
            operation = { huntRepository.fetchHuntedAnimal(huntedAnimalId) },
            onSuccess = { result -> huntedAnimalDetail.postValue(result?.toHuntAnimalOverview()) }
        )
    }

    // DB

    fun getShotAnimalDetail(animalId: Long): Job = launch {
        shotAnimalRepository.getShotAnimalDetail(animalId)
    }

    // REMOTE

    fun createHuntedAnimal(body: HuntedAnimalApi) {
        // Create, edit and delete all report through huntedAnimalOperation, so a status alone does
        // not say which call produced it.
        runLongOperation(
            operation = { huntRepository.createHuntedAnimal(body) },
            onSuccess = { huntedAnimalOperation.postValue(Result.Status.SUCCESS) },
            onError = {
                huntedAnimalOperation.postValue(Result.Status.ERROR)
                true
            }
        )
    }

    fun editHuntedAnimal(huntedAnimalId: Long, body: HuntedAnimalApi) {
        runLongOperation(
            operation = { huntRepository.updateHuntedAnimal(huntedAnimalId, body) },
            onSuccess = { huntedAnimalOperation.postValue(Result.Status.SUCCESS) },
            onError = {
                huntedAnimalOperation.postValue(Result.Status.ERROR)
                true
            }
        )
    }

    fun deleteHuntedAnimal(huntedAnimalId: Long, isIndividual: Boolean) {
        runLongOperation(
            operation = { huntRepository.deleteHuntedAnimal(huntedAnimalId) },
            onSuccess = {
                if (isIndividual) launch {
                    // The local copy is removed only for individual records, in its own coroutine,
                    // so SUCCESS is posted without waiting for this delete to finish.
                    shotAnimalRepository.deleteHuntedAnimal(huntedAnimalId)
                }
                huntedAnimalOperation.postValue(Result.Status.SUCCESS)
            },
            onError = {
                huntedAnimalOperation.postValue(Result.Status.ERROR)
                true
            }
        )
    }
}
