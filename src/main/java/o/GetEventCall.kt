/*
 * Fetches an event from the given path through the repository's API service and returns the
 * outcome as a NetworkResult instead of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun EventRepository.GetEventCall(path: String): NetworkResult<Any> {
    return try {
        with(this.apiService.getEvent(path)) {
            if (isSuccessful) {
                NetworkResult.Success(body()!!)
            } else {
                NetworkResult.Error(IOException(errorBody()?.string()), raw().code())
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of becoming an Error result.
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
