/*
 * Subscribes this device to the marketing messaging topic through one static call.
 */
package com.norlarex.hunting_app.utils

import com.google.firebase.messaging.FirebaseMessaging

class FcmManager {

    companion object {
        fun subscribeTopics() {
            FirebaseMessaging.getInstance().subscribeToTopic(FcmTopicMarketing)
        }
    }
}
