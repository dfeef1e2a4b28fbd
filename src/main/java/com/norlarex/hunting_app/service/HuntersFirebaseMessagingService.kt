/*
 * Handles incoming Firebase Cloud Messaging pushes and stores each new device token in
 * preferences. Messages on the marketing topic are dropped unless their language matches the app,
 * and are otherwise shown as notifications that pass a campaign id to MainActivity. Other messages
 * are handled only while push messages are allowed. Those on the reservations-ended channel just
 * show a notification. All remaining ones update the stored hunt status and end time through the
 * repository on a background coroutine, post any hunt action, and then show a notification. Every
 * notification is built by the same builder method and opens MainActivity.
 */
package com.norlarex.hunting_app.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntActionApi
import com.norlarex.hunting_app.data.repository.OngoingHuntRepository
import com.norlarex.hunting_app.ui.main.MainActivity
import com.norlarex.hunting_app.utils.FcmTopicMarketing
import com.norlarex.hunting_app.utils.NotificationChannelMarketing
import com.norlarex.hunting_app.utils.NotificationChannelReservationsEnded
import com.norlarex.hunting_app.utils.extensions.parseDate
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.standalone.KoinComponent

class HuntersFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope, KoinComponent {

    private val job = Job()
    /**
     * Coroutines started with launch in this service run on the Default dispatcher under this
     * single Job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Default

    private val repository: OngoingHuntRepository by inject()
    private val prefHelper: AppPreferenceHelper by inject()
    private val moshi: Moshi by inject()
    /**
     * The preference is read lazily on first use and then cached, so a change made later is not
     * seen by this service instance.
     */
    private val canShowNotification by lazy { prefHelper.arePushMessagesAllowed }

    override fun onNewToken(token: String) {
        prefHelper.firebaseToken = token
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Marketing messages skip the canShowNotification check entirely.
        if (remoteMessage.data["topic"] == FcmTopicMarketing) {

            // Notification is not for this app language. Ignore
            val locale = (getString(R.string.app_language).takeIf { it != "sk" } ?: "cs")
            if (locale != remoteMessage.data["language"]) {
                return
            }

            showMarketingNotification(
                title = remoteMessage.data["title"],
                body = remoteMessage.data["body"],
                campaignId = remoteMessage.data[EXTRA_CAMPAIGN_ID]?.toLongOrNull(),
                channel = NotificationChannelMarketing
            )

        } else if (canShowNotification) {

            val notification = remoteMessage.notification

            // A data-only message has a null notification and a null channel, so it falls to the
            // else branch.
            when (notification?.channelId) {
                NotificationChannelReservationsEnded -> {
                    showNotification(notification, notification?.channelId, NOTIFICATION_RESERVATION_ID)
                }
                else -> {
                    // A missing status falls back to the ACTIVE id. A non-numeric status makes
                    // toInt throw.
                    val huntStatus = getHuntStatus(remoteMessage) ?: HuntStatus.ACTIVE.id
                    // Produces the end time as epoch milliseconds in a string. A missing date, or
                    // one that parseDate turns into null, becomes "0".
                    val huntTimeWhenRequired = getHuntTimeWhenRequired(remoteMessage)

                    saveHuntStatusAndTime(huntStatus, huntTimeWhenRequired)
                    showActionOnMap(remoteMessage)

                    if (notification != null) {
                        // The fixed id 1 makes each new drive notification replace the previous
                        // one. Reservation notifications likewise share id 0.
                        showNotification(notification, notification.channelId, NOTIFICATION_DRIVE_ID)
                    }
                }
            }


        }
    }

    private fun showMarketingNotification(
        title: String?,
        body: String?,
        campaignId: Long?,
        channel: String
    ) {
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The same key is used to read the campaign id from the payload and to pass it to
        // MainActivity.
        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId)

        // A random id lets marketing notifications stack instead of replacing each other; it is also
        // the request code, so each notification keeps its own PendingIntent and campaign id.
        val notificationId = Random.nextInt()
        val pendingIntent = PendingIntent.getActivity(applicationContext, notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT)

        NotificationManagerCompat.from(this).run {
            notify(notificationId, createNotification(title.orEmpty(), body.orEmpty(), pendingIntent, channel))
        }
    }

    private fun showNotification(notification: RemoteMessage.Notification?, channelId: String?, notificationId: Int) {
        NotificationManagerCompat.from(this).run {
            notify(notificationId, createNotification(notification, channelId.orEmpty()))
        }
    }

    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The constant request code 1 and FLAG_UPDATE_CURRENT make every non-marketing
        // notification share one PendingIntent.
        return PendingIntent.getActivity(applicationContext, 1, intent,
            PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * A null notification yields a notification with an empty title and an empty body.
     */
    private fun createNotification(notification: RemoteMessage.Notification?, channel: String): Notification {
        val title = notification?.title.orEmpty()
        val body = notification?.body.orEmpty()
        return createNotification(title, body, createPendingIntent(), channel)
    }

    private fun createNotification(title: String,
                                   message: String,
                                   pendingIntent: PendingIntent,
                                   channel: String): Notification {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        val notificationBuilder = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        return notificationBuilder.build()
    }

    private fun saveHuntStatusAndTime(huntStatus: Int, huntEndTimestamp: String) {
        // The hunt id is read and converted on the calling thread before the repository update is
        // launched.
        val huntId = prefHelper.huntId.toInt()
        launch {
            repository.updateHuntAndTime(huntStatus, huntEndTimestamp, huntId)
        }
    }

    private fun showActionOnMap(remoteMessage: RemoteMessage) {
        // Nothing is posted when the payload has no action key or when Moshi returns null.
        // Malformed JSON makes fromJson throw.
        parseHuntAction(remoteMessage)?.let { huntAction ->
            repository.postHuntAction(huntAction)
        }
    }

    private fun getHuntStatus(remoteMessage: RemoteMessage): Int? {
        return remoteMessage.data[STATUS]?.toInt()
    }

    private fun getHuntTimeWhenRequired(remoteMessage: RemoteMessage): String {
        return parseToTimeStamp(remoteMessage.data[END_DATE]).toString()
    }

    private fun parseHuntAction(remoteMessage: RemoteMessage): HuntActionApi? {
        val actionString = remoteMessage.data[ACTION] ?: return null
        val adapter = moshi.adapter(HuntActionApi::class.java)
        return adapter.fromJson(actionString)
    }

    private fun parseToTimeStamp(endDate: String?): Long {
        return endDate?.parseDate()?.time ?: 0L
    }

    /**
     * These keys must match the field names in the message payload.
     */
    companion object {
        const val EXTRA_CAMPAIGN_ID = "campaignId"

        private const val END_DATE = "endTimestamp"
        private const val ACTION = "action"
        private const val STATUS = "chaseStatus"

        private const val NOTIFICATION_RESERVATION_ID = 0
        private const val NOTIFICATION_DRIVE_ID = 1
    }

}
