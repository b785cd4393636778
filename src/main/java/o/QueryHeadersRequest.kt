/*
 * Calls the service's queryHeaders with caller-given query parameters and headers, and returns a
 * NetworkResult from safeApiCall.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun RemoteApiImpl.queryHeadersRequest(serverPath: String, query: Map<String, String>, headers: Map<String, String>) = safeApiCall {
    try {
        val response = service.queryHeaders(serverPath, query, headers)
        if (response.isSuccessful) {
            // A null body makes !! throw, and the catch below turns that into an Error with no
            // status code.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(exception = IOException(response.errorBody()?.string()), code = response.code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(exception = e)
    }
}
