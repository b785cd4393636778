/*
 * Calls the service's simpleHeaders with a URL and caller-given headers, mapping a successful body
 * to Success and a failing status or a thrown exception to Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun RemoteApiImpl.simpleHeadersRequest(
    url: String,
    headers: MutableMap<String, String>
) = safeApiCall {
    try {
        val response = service.simpleHeaders(url = url, headers = headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // The error body's text, or null when there is none, becomes the IOException message,
            // paired with the raw HTTP status.
            NetworkResult.Error(exception = IOException(response.errorBody()?.string()), code = response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(exception = e)
    }
}
