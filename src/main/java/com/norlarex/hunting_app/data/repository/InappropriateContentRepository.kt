/*
 * Sends a user's content report to the server through the inherited fetchFromServer helper.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.other.ContentReport

class InappropriateContentRepository(private val apiService: ApiService) : BaseRepository() {

    /**
     * An empty block is passed as fetchFromServer's last argument, so no extra handling is added
     * here.
     */
    suspend fun sendContentReport(body: ContentReport): Result<ContentReport> =
        fetchFromServer(apiService.sendContentReport(body)) {}
}
