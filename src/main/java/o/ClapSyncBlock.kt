/*
 * Posts a clap count for one live stream to the event's node and wraps the outcome in a
 * NetworkResult. Each invoke sends exactly one request.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class ClapSyncBlock(
    private val claps: Int,
    private val source: ReactionSource,
    private val streamId: String
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val body = mutableMapOf<String, Any?>("claps" to claps)
            // The path is appended straight onto nodeUrl, so eid "e1" and streamId "s9" give
            // nodeUrl followed by "/api/v1/eid/e1/log/live-stream/s9/reactions".
            val endpoint = "${source.event.nodeUrl}${String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", source.event.eid, streamId)}"
            
            val response = source.api.postReaction(endpoint, body)
            if (response.isSuccessful) {
                // A successful response with a null body throws at !!, and the catch below turns
                // it into an Error.
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
