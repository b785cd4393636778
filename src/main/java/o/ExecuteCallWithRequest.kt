/*
 * Sends a request object, converted with toMap, along with headers through apiService and returns
 * a NetworkResult instead of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun ApiRepository.ExecuteCallWithRequest(
    url: String,
    request: Any?,
    headers: Map<String, Any?>
): NetworkResult<Any> = try {
    val resp = apiService.callWithRequest(
        url,
        toMap(request),
        headers
    )
    if (resp.isSuccessful) NetworkResult.Success(resp.body()!!)
    else NetworkResult.Error(IOException(resp.errorBody()?.string()), resp.raw().code())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // Any other exception, whether from toMap or from the call itself, is returned as an Error.
    NetworkResult.Error(e)
}
