/*
 * Calls the enhancement API with the endpoint and params and turns the outcome into a
 * NetworkResult instead of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class FetchEnhancementResponse(
    private val signature: EnhancementSignatureInfo,
    private val endpoint: String,
    private val params: Map<String, Any?>,
) {

    suspend operator fun invoke(): NetworkResult<*> {
        return try {
            val networkResult = signature.api.fetchEnhancement(endpoint, params)
            if (networkResult.isSuccessful) {
                // If the body is null, `!!` throws, and the catch below turns that into an Error.
                NetworkResult.Success(networkResult.body()!!)
            } else {
                NetworkResult.Error(
                    IOException(networkResult.errorBody()?.string()),
                    networkResult.raw().code,
                )
            }
        } catch (e: Exception) {
            // Any exception from the call ends here and is returned without a status code.
            NetworkResult.Error(e)
        }
    }
}
