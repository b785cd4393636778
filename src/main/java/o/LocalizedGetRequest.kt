/*
 * Issues a GET through the service's getLocalized call with no URL parameters and wraps the
 * outcome, success or failure, in a NetworkResult inside safeApiCall.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.Locale

suspend fun RemoteApiImpl.localizedGetRequest(
    url: String
) = safeApiCall {
    try {
        val urlParams = mapOf<String, Any>()
        // Headers carry the application's scheme and the default locale as a BCP 47 language tag,
        // such as en-US.
        val headers = mapOf<String, String>(
            "scheme" to PrireRoApplication.instance.scheme(),
            "Accept-Language" to Locale.getDefault().toLanguageTag()
        )
        val response = service.getLocalized(url, urlParams, headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(exception = IOException(response.errorBody()?.string()), code = response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(exception = e)
    }
}
