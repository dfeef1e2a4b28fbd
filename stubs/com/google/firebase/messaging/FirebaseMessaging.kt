// Stand-in for Firebase Messaging's FirebaseMessaging: keeps the subscribed topics locally; not the real library.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {
    private val subscribed = linkedSetOf<String>()

    /** Topics subscribed so far. */
    val topics: Set<String> get() = subscribed.toSet()

    fun subscribeToTopic(topic: String): Task<Void?> {
        subscribed.add(topic)
        return Task.forResult(null)
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
