/*
 * Sends one POST to path whose body is json with the default entries added, passing extra
 * alongside, and wraps the outcome in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostRequestLambda(
    private val request: AnalyticsRequest,
    private val path: String,
    private val json: String,
    private val extra: Map<String, Any?>
) {
    suspend operator fun invoke(): NetworkResult<Any> =
        try {
            // withDefaults runs inside the try, so malformed json yields an error result instead
            // of throwing.
            val response = request.api.post(path, AnalyticsRequest.withDefaults(json), extra)

            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (error: Exception) {
            NetworkResult.Error(error)
        }
}
