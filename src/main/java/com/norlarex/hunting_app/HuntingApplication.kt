/*
 * On each process start, onCreate runs its setup in a fixed order: Koin with applicationModules
 * first, then remote config, then topic subscriptions, and finally the notification channels.
 */
package com.norlarex.hunting_app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.work.Configuration
import com.norlarex.hunting_app.di.applicationModules
import com.norlarex.hunting_app.utils.FcmManager
import com.norlarex.hunting_app.utils.FirebaseRemoteConfigManager
import com.norlarex.hunting_app.utils.NotificationChannelActionId
import com.norlarex.hunting_app.utils.NotificationChannelMarketing
import com.norlarex.hunting_app.utils.NotificationChannelNewHunt
import com.norlarex.hunting_app.utils.NotificationChannelReservationsEnded
import org.koin.android.ext.android.startKoin

/**
 * Starts the dependency graph, remote config, the push topics and the notification channels the
 * push messages are posted to. WorkManager initialises itself on first use from this configuration.
 */
class HuntingApplication : Application(), Configuration.Provider {

    /**
     * Every WorkManager setting is left at its default; custom executors, worker factories or
     * logging levels would be set on this builder.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        startKoin(this, applicationModules)
        FirebaseRemoteConfigManager.initRemoteConfig()
        FcmManager.subscribeTopics()
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from Android 8.0 (API 26); on older versions the method
        // returns at once because notifications there take no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Each entry pairs a channel id with the string resource shown as its user-visible name,
        // so a new channel needs only one more entry. Every channel gets default importance.
        // Calling createNotificationChannel again on each launch with an existing id does not add
        // a duplicate channel.
        mapOf(
            NotificationChannelMarketing to R.string.notification_channel_marketing,
            NotificationChannelActionId to R.string.notification_channel_action,
            NotificationChannelNewHunt to R.string.notification_channel_new_hunt,
            NotificationChannelReservationsEnded to R.string.notification_channel_reservations_ended
        ).forEach { (id, name) ->
            manager.createNotificationChannel(
                NotificationChannel(id, getString(name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
