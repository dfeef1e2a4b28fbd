package com.norlarex.hunting_app.data.repository

import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject
import com.norlarex.hunting_app.utils.JOB_EXCEPTION
import com.norlarex.hunting_app.utils.PARSING_EXCEPTION
import com.norlarex.hunting_app.utils.TIMEOUT_EXCEPTION
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

/**
 * Base repository class.
 */
open class BaseRepository : KoinComponent {
    private val retrofit by inject<Retrofit>()

    /**
     * Method to fetch data from REST server.
     *
     * @param T Type of expected result data.
     * @param call Initialized retrofit call.
     * @param onSuccess Function to call in main thread in case api call was successful.
     * @return [Result] of requested data.
     */
    protected suspend fun <T> fetchFromServer(
        call: Call<T>,
        onSuccess: (suspend (data: T?) -> Unit)? = null
    ): Result<T> {
        // The blocking call.execute() runs off the main thread, so callers can invoke this from
        // any coroutine context.
        return withContext(Dispatchers.Default) {
            try {

                val response = call.execute()

                // These keys are set before the success check, so they describe error responses
                // too. If execute() throws, the keys set by the previous request stay in place.
                FirebaseCrashlytics.getInstance().setCustomKey("RequestUrl", response.raw().request().url().toString())
                FirebaseCrashlytics.getInstance().setCustomKey("ResponseCode", response.code())
                FirebaseCrashlytics.getInstance().setCustomKey("App language", Locale.getDefault().language)

                if (!response.isSuccessful) {
                    return@withContext Result.error(
                        parseErrorResponse(
                            response
                        )
                    )
                }
                // onSuccess runs on the main thread and finishes before the result is returned. It
                // is inside the try, so an exception it throws becomes an error result.
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke(response.body())
                }
                return@withContext Result.success(response.body() as T)

            } catch (e: Exception) {
                // Transport failures and malformed JSON share code 1002. Anything unlisted gets no
                // code, only the generic message.
                val errorData: ErrorData = when (e) {
                    is CancellationException -> ErrorData(JOB_EXCEPTION)
                    is TimeoutException -> ErrorData(TIMEOUT_EXCEPTION)
                    is IOException -> ErrorData(PARSING_EXCEPTION)
                    is JsonDataException -> ErrorData(PARSING_EXCEPTION)

                    else -> ErrorData(message = "Server communication error")
                }
                return@withContext Result.error(errorData)
            }
        }
    }

    /**
     * Method to fetch paginated data from REST.
     *
     * @param T_E Type of expected result data.
     * @param T_D Type of local data.
     * @param call Initialised retrofit call.
     * @param onSuccess Function to call in main thread in case api call was successful.
     * @param mapFun Function to transform expected result data to local data.
     * @return [Result] of requested data.
     */
    protected suspend fun <T_E, T_D> fetchPagedDataFromServer(
        call: Call<PaginationObject<T_E>>,
        onSuccess: (suspend (data: PaginationObject<T_E>?) -> Unit)? = null,
        mapFun: suspend (T_E) -> T_D?
    ): Result<PaginationObject<T_D>> {
        val response = fetchFromServer(call, onSuccess)
        if (response.status != Result.Status.SUCCESS) {
            // Only the error data is forwarded; mapFun never runs on a failed call.
            return Result.error(response.errorData)
        }
        return convertApiObjectsToLocal(response, mapFun)
    }


    /**
     * Method to convert paged data objects from service to local.
     *
     * @param apiResult Object actually obtained from api call.
     * @param mapFun Function to convert api result to locally used data.
     * @return [Result] of requested data.
     */
    protected suspend fun <T_E, T_D> convertApiObjectsToLocal(
        apiResult: Result<PaginationObject<T_E>>,
        mapFun: suspend (T_E) -> T_D?
    ): Result<PaginationObject<T_D>> {

        // A successful response with no body becomes an empty page, not an error.
        val input = apiResult.data ?: return Result.success(
            PaginationObject()
        )

        val convertedItems = mutableListOf<T_D>()
        // Items that mapFun maps to null are dropped, so the page can hold fewer items than
        // input.pagingInfo describes.
        input.items.forEach { element ->
            mapFun(element)?.let { convertedItem ->
                convertedItems.add(convertedItem)
            }
        }

        return Result.success(
            PaginationObject(
                convertedItems,
                input.pagingInfo
            )
        )
    }

    /**
     * Parse Error Response from server in case of an **Error** response.
     */
    protected fun <T> parseErrorResponse(response: Response<T>): ErrorData {

        val converter = retrofit.responseBodyConverter<ErrorData?>(
            ErrorData::class.java, arrayOf()
        )

        return try {
            // A missing error body or a null conversion gives a default ErrorData. Only
            // IOException is caught here; any other converter exception reaches the caller, which
            // inside fetchFromServer is the outer catch.
            converter.convert(response.errorBody() ?: return ErrorData())
                ?: return ErrorData()
        } catch (e: IOException) {
            ErrorData(
                PARSING_EXCEPTION,
                message = "Parsing error response failed with: ${e.localizedMessage}"
            )
        }
    }


}
