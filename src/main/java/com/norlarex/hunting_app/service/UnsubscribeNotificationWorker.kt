/*
 * Runs as a WorkManager coroutine job that asks the notification repository to unsubscribe and
 * stores the outcome in app preferences. The repository and preference helper come from Koin when
 * first used. Any throwable from the unsubscribe call ends the job as a failure, not a retry, and
 * sets the stored flag to false.
 */
package com.norlarex.hunting_app.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.repository.NotificationRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class UnsubscribeNotificationWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    companion object {
        private val TAG = UnsubscribeNotificationWorker::class.java.simpleName
    }

    /**
     * Resolved lazily through Koin, so the module must be loaded before the first doWork run.
     */
    private val notificationRepository: NotificationRepository by inject()
    private val appPreferenceHelper: AppPreferenceHelper by inject()

    override suspend fun doWork(): Result {
        return try {
            notificationRepository.unsubscribeChase()
            setUnsubscribeStatus(true)
            Result.success()
        } catch (e: Throwable) {
            // Overwrites any earlier true value, so the flag reflects only the latest attempt.
            setUnsubscribeStatus(false)
            Result.failure()
        }
    }

    private fun setUnsubscribeStatus(success: Boolean) {
        appPreferenceHelper.notificationsUnsubscribed = success
    }

}
