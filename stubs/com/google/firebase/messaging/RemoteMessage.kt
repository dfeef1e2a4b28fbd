// Stand-in for Firebase Messaging's RemoteMessage: a push message's data map and optional notification part; not the real library.
package com.google.firebase.messaging

class RemoteMessage @JvmOverloads constructor(
    val data: Map<String, String>,
    val notification: Notification? = null
) {
    class Notification @JvmOverloads constructor(
        val title: String?,
        val body: String?,
        val channelId: String? = null
    )
}
