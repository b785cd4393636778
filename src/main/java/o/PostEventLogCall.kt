package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Posts an event log with the name of the event and a map of the arguments.
 *
 * @param name Event name
 * @param args Event arguments
 *
 * @return [NetworkResult.Success] with the response body, or [NetworkResult.Error]
 *
 * @see [NetworkResult]
 */
internal suspend fun EventRepository.PostEventLogCall(
        name: String, args: Map<String, Any>): NetworkResult<Any> {
    return try {
        with(this.apiService.postEventLog(name, args)) {
            if (isSuccessful) {
                // A success with a null body throws here and is caught below, returning Error
                // without a status code.
                NetworkResult.Success(body()!!)
            } else {
                // Keeps the HTTP status code.
                NetworkResult.Error(IOException(errorBody()?.string()), raw().code)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
