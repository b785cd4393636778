/*
 * Turns one apiService call with params into a NetworkResult, using the raw HTTP code for error
 * responses.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun ApiRepository.ExecuteCallWithParams(
    url: String,
    params: Map<String, Any?>
): NetworkResult<Any> = try {
    val resp = apiService.callWithParams(url, params)
    if (resp.isSuccessful) NetworkResult.Success(resp.body()!!)
    else NetworkResult.Error(IOException(resp.errorBody()?.string()), resp.raw().code())
} catch (e: CancellationException) {
    // Rethrown so cancellation stops the coroutine instead of becoming an Error.
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
