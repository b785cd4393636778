package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Submits form data to the given path.
 *
 * @param path path where to send that request
 * @param data form data
 *
 * @return [NetworkResult.Success] with the response body, or [NetworkResult.Error]
 *
 * @see [NetworkResult]
 */
internal suspend fun EventRepository.SubmitFormCall(path: String, data: Map<String, Any>): NetworkResult<Any> {
    return try {
        with(this.apiService.submitForm(path, data)) {
            if (isSuccessful) {
                // A success with a null body throws here; the catch turns it into Error.
                NetworkResult.Success(body()!!)
            } else {
                // Non-2xx responses carry the error body text and HTTP code.
                NetworkResult.Error(IOException(errorBody()?.string()), raw().code())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
