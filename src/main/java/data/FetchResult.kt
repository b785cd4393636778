/*
 * Posts a request map to an endpoint and wraps the outcome as either a success or an error
 * NetworkResult.
 */
package data

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun AppDataSource.fetchResult(
    endpoint: String,
    request: Map<String, Any?>): NetworkResult<Any> {

    return try {
        val response = serverConnectivity.postRequest(
            endpoint, request
        )
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // Non-2xx responses carry the error body text and the HTTP status code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        // Thrown exceptions also become an Error.
        NetworkResult.Error(e)
    }
}
