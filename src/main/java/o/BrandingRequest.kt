/*
 * Fetches a branding map over HTTP on the IO dispatcher and decodes the body with Jackson into a
 * string-keyed map. Every failure, whether from the request or from parsing, is returned as a
 * NetworkResult.Error rather than thrown.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody

internal class BrandingRequest(private val url: String) : PrireRoBaseRequest() {

    private fun parseTrTreeBrandingResponse(body: ResponseBody): Map<String, Any> {
        val mapper = ObjectMapperFactory.getMapper()
        return mapper.readValue(body.byteStream(), BrandingMapType())
    }

    override suspend fun parseBranding(): NetworkResult<Map<String, Any>> = withContext(Dispatchers.IO) {
        // Declared outside the try so the catch can attach the status code when a response
        // arrived; it stays null if execute itself threw.
        var rawResponse: Response? = null
        try {
            rawResponse = HttpRequest(buildUrl(url)).execute()
            NetworkResult.Success(handleResponse(rawResponse, ::parseTrTreeBrandingResponse))
        } catch (throwable: Throwable) {
            NetworkResult.Error(throwable, rawResponse?.code())
        }
    }
}
