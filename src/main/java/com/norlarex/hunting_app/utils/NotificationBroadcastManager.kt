/*
 * Sends and receives in-process broadcasts for one fixed action, each carrying an integer action
 * id under ARG_ACTION_ID. Receivers registered through registerReceiver get every broadcast from
 * startNotificationBroadcast until the same instance is unregistered.
 */
package com.norlarex.hunting_app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class NotificationBroadcastManager(private val context: Context) {

    //Sends a local broadcast carrying the given action id
    fun startNotificationBroadcast(actionId: Int = 0) {
        // EVENT_TRIGGER_ID is private, so receivers match this action only by registering through
        // this class.
        val intent = Intent(EVENT_TRIGGER_ID)
        // Receivers read the id under ARG_ACTION_ID; a call with no argument sends 0.
        intent.putExtra(ARG_ACTION_ID, actionId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun registerReceiver(messageReceiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            messageReceiver, IntentFilter(
                EVENT_TRIGGER_ID
            )
        )
    }

    fun unregisterReceiver(messageReceiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver)
    }

    companion object {
        private const val EVENT_TRIGGER_ID = "eventTriggerId"
        const val ARG_ACTION_ID = "argExtra"
    }
}
