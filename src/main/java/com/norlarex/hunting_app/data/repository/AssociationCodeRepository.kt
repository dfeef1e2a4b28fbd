/*
 * Asks the server to email a forgotten association code and reports the outcome once through
 * emailSend.
 */
package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Result

class AssociationCodeRepository(
    private val apiService: ApiService
) : BaseRepository() {

    val emailSend = SingleLiveEvent<Boolean>()

    suspend fun sendForgottenCode(userEmail: String, associationId: Long): Result<Boolean> {
        return fetchFromServer(apiService.sendForgottenCode(associationId, userEmail)) {
            // A null value passed to the callback is reported as true.
            emailSend.value = it ?: true
        }
    }
}
