/*
 * Calls an example endpoint and, on success, mirrors the fetched Example into a LiveData for
 * observers, also returning the full Result.
 */
package com.norlarex.hunting_app.data.repository

import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.data.other.Example
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.response.Result

class ExampleRepository(
    private val apiService: ApiService
) : BaseRepository() {
    val exampleData = MutableLiveData<Example>()

    suspend fun fetchExample(): Result<Example> =
        fetchFromServer(
            apiService.exampleEndpoint()
        ) { exampleData.value = it }
}
