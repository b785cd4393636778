/*
 * Performs one GET of path with params through the shared API and wraps the response or failure in
 * a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class GetRequestLambda(private val request: AnalyticsRequest, private val path: String, private val params: Map<String, Any?>) {
    suspend operator fun invoke(): NetworkResult<Any> = try {
        val response = request.api.get(path, params)

        if (response.isSuccessful) {
            // A null body makes !! throw, and the catch below turns that into an error result.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (error: Exception) {
        NetworkResult.Error(error)
    }
}
