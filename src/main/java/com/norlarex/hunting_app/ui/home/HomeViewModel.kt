/*
 * Backs the home screen: it exposes locally stored associations as overviews, starts paged
 * association searches through the inherited paging support, loads association details by id or by
 * access code, and queues a background job that unsubscribes from notifications. Most work runs in
 * coroutines launched from the view model. Results come back through observable fields such as
 * associationDB rather than return values.
 */
package com.norlarex.hunting_app.ui.home

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.data.other.association.AssociationPagingRequestData
import com.norlarex.hunting_app.data.preferences.AssociationSharedPrefsManager
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.service.UnsubscribeNotificationWorker
import com.norlarex.hunting_app.ui.paging.PagingViewModel
import com.norlarex.hunting_app.utils.extensions.mapTransform

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class HomeViewModel(
    private val associationRepository: AssociationRepository,
    private val prefsHelper: AppPreferenceHelper,
    private val associationSharedPrefsManager: AssociationSharedPrefsManager
): PagingViewModel<AssociationPagingRequestData, AssociationOverview>(associationRepository), KoinComponent {

    /**
     * Resolved from Koin on first access; only unsubscribeFromHunt reads it, to get the
     * WorkManager instance.
     */
    private val context: Context by inject()

    /**
     * Starts at -1 and is never changed inside this class; callers assign it.
     */
    var associationId: Long = -1
    var associationName: String = ""

    /**
     * Filled by getAssociation with postValue, so it can be set from a background coroutine.
     */
    val associationDB = SingleLiveEvent<Association>()
    val associationApi = associationRepository.associationDetailApi

    val notificationsUnsubscribed = prefsHelper.notificationsUnsubscribed

    /**
     * Turns each stored entity into an overview holding id, name, countryId and country; a null
     * list stays null through the safe call.
     */
    val recentAssociations = associationRepository.getAllAssociations().mapTransform { list ->
        list?.map {
            AssociationOverview(it.id, it.name, it.countryId, it.country)
        }
    }

    fun searchAssociations(searchQuery: String){
        // Each call builds a new request factory from the query, so each new query starts a fresh
        // paged fetch.
        fetchPagedData(AssociationPagingRequestData.Factory(searchQuery, null))
    }

    /**
     * Returns the Job at once while the deletion runs in the launched coroutine; a caller that
     * needs the row gone must join the Job.
     */
    suspend fun deleteAssociation(itemId: Long): Job = launch {
        associationRepository.deleteAssociation(itemId)
    }

    fun getAssociationDetail(accessCode: String, associationId: Long){
        runLongOperation{
            associationRepository.getAssociationDetail(accessCode, associationId)
        }
    }

    /**
     * Uses the id-only overload of getAssociationDetail, unlike the access-code version above.
     */
    fun getAssociation(itemId: Long) = launch {
        associationDB.postValue(associationRepository.getAssociationDetail(itemId))
    }

    fun unsubscribeFromHunt() {
        // The worker runs only while the device has a network connection.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(UnsubscribeNotificationWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        // Plain enqueue, not unique work, so every call adds another request.
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    fun resetUnfinishedAssociationSavedData(){
        associationSharedPrefsManager.resetAll()
    }
}
