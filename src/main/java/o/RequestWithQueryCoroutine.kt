/*
 * Does the same GET-to-NetworkResult folding, but sends only the url and query map, with no
 * headers argument.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class RequestWithQueryCoroutine(private val repository: EventRepository, private val url: String,
                                private val query : Map<String, String>) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val response = repository.api.get(url, query)

            if (response.isSuccessful) {
                // A null body makes !! throw, which the catch below returns as Error.
                NetworkResult.Success(response.body()!!)
            } else {
                // On a non-successful response, the error body text becomes the IOException
                // message, paired with the raw status code.
                NetworkResult.Error(IOException(response.errorBody()?.string()),response.raw().code())
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

}
