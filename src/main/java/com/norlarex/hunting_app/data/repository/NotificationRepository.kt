/*
 * Wraps the server's unsubscribeChase call in fetchFromServer, passing null as its second
 * argument.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.remote.ApiService

class NotificationRepository(private val apiService: ApiService) : BaseRepository() {

    suspend fun unsubscribeChase() =
        fetchFromServer(apiService.unsubscribeChase(), null)
}
