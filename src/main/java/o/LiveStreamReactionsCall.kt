/*
 * Fetches a named event's live-stream reactions from a URL built on the current event's node URL
 * and eid, returning the response or any failure as a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun EventRepository.LiveStreamReactionsCall(eventName: String): NetworkResult<Any> {
    var url = ""

    return try {
        url += prireRoEvent.nodeUrl
        // With eid 7 and eventName "clap", this appends
        // /api/v1/eid/7/log/live-stream/clap/reactions to the node URL.
        url += String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", prireRoEvent.eid, eventName)

        with(this.apiService.getLiveStreamReactions(url)) {
            if (isSuccessful) {
                NetworkResult.Success(body()!!)
            } else {
                NetworkResult.Error(IOException(errorBody()?.string()), raw().code())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
