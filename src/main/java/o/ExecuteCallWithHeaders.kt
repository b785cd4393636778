/*
 * Turns one apiService call with headers and params into a NetworkResult, returning failures
 * instead of throwing them.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun ApiRepository.ExecuteCallWithHeaders(
    url: String,
    headers: Map<String, Any?>,
    params: Map<String, Any?>
): NetworkResult<Any> = try {
    val resp = apiService.callWithHeaders(url, headers, params)
    if (resp.isSuccessful) NetworkResult.Success(resp.body()!!)
    else NetworkResult.Error(IOException(resp.errorBody()?.string()), resp.raw().code())
} catch (e: CancellationException) {
    // Cancellation is rethrown so the coroutine stops rather than reporting an Error.
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
