/*
 * Sends a GET with optional headers and a query map through the repository api and folds every
 * outcome into a NetworkResult: the body on success, the error text and status code on an HTTP
 * failure, the exception otherwise.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class RequestWithHeadersCoroutine(private val repository: EventRepository, private val url: String,
                                  private val headers : Map<String, String>?,
                                  private val query : Map<String, String>) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            // Null headers are sent as an empty map.
            val response = repository.api.get(url, headers ?: mapOf(), query)

            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()),response.raw().code())
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

}
