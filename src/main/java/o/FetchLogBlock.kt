/*
 * Fetches the log for one stream using caller-supplied query and header maps, and wraps the
 * response in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class FetchLogBlock(
    private val source: ReactionSource,
    private val streamId: String,
    private val query: Map<String, Any?>,
    private val headers: Map<String, Any?>
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val response = source.api.getLog(streamId, query, headers)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                // A failed response keeps the error body text and the HTTP status code. A thrown
                // exception becomes an Error with no code.
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
