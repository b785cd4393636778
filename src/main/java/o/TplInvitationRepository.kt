/*
 * Posts a TPL invitation request and exposes the outcome as LiveData of NetworkResult. The public
 * method passes a JSON parser to a generic helper. The helper builds the headers and a body that
 * holds the local IP, and emits Loading. It then runs the blocking HTTP call on the IO dispatcher
 * and emits either Success with the parsed value or Error.
 */
package o

import androidx.lifecycle.liveData
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.net.URI

class TplInvitationRepository : AccountRequestHandler() {

    /**
     * The liveData block runs once the result has an active observer. parseResponseCoroutine is
     * handed to handleResponse, which turns the response body into T.
     */
    private fun <T : Any> postRequest(
            url: String,
            branding: String,
            params: Map<String, String>,
            parseResponseCoroutine: (ResponseBody) -> T
    ) =
            liveData<NetworkResult<T>> {
                // LinkedHashMap keeps the headers in the order they are inserted.
                val headers = LinkedHashMap<String, String>()
                headers["Accept"] = "application/json"
                headers["Content-Type"] = "application/json"
                headers["branding"] = branding
                headers["scheme"] = PrireRoApplication.instance.scheme()
                val language: String = DeviceUtils.getNormalizedLanguage()
                headers["language"] = language
                val deviceIdArgs = arrayOfNulls<Any>(1)
                deviceIdArgs[0] = PrireRoApplication.instance
                headers["deviceId"] = PrireRoApplication.dispatch(deviceIdArgs, 704914046, -704914042,
                        System.identityHashCode(deviceIdArgs[0])) as String

                // The URL is normalized here; params are appended as a query only when the request
                // is built below.
                val requestInfo = RequestInfo(normalizeUrl(url), headers)
                val postBody = LinkedHashMap<String, String>()
                val localIp: String = NetworkInfo.localIpAddress()
                postBody[BODY_LOCAL_IP] = localIp

                emit(NetworkResult.Loading)

                // execute() blocks the calling thread, so the network call and the parsing run on
                // ioDispatcher.
                withContext(ioDispatcher) {
                    // It is declared outside try so that the catch can report the HTTP status
                    // code, which stays null if the call itself failed.
                    var response: Response? = null
                    try {
                        val mapper = ObjectMapperFactory.getMapper()
                        val postBodyBytes = mapper.writeValueAsBytes(postBody)
                        val body = RequestBody.create(requestInfo.mediaType, postBodyBytes)
                        val request: Request = Request.Builder()
                                .url(UrlBuilder.appendQuery(requestInfo.url, params))
                                .post(body)
                                .headers(requestInfo.headers)
                                .build()

                        response = Injection.okHttpClient.newCall(request).execute()

                        val result = handleResponse(response, parseResponseCoroutine)

                        emit(NetworkResult.Success(result))

                    } catch (error: Throwable) {
                        // Any throwable, including a parse failure raised through handleResponse,
                        // becomes an Error result.
                        emit(NetworkResult.Error<T>(error, response?.code))
                    }
                }
            }

    /**
     * Callers observe Loading first, then exactly one Success or Error.
     */
    fun requestTplInvitation(url: String, branding: String, params: Map<String, String>) =
            postRequest(url, branding, params, ::parseTplInvitationResponse)

    private fun parseTplInvitationResponse(tempResponseBody: ResponseBody): TplInvitationResponse =
            ObjectMapperFactory.getMapper().readValue(tempResponseBody.byteStream(),
                    TplInvitationResponse::class.java)

    companion object {
        private const val BODY_LOCAL_IP = "localip"

        // Relative URLs are resolved against the base URL.
        private fun normalizeUrl(url: String): String {
            val fullUrlString = if (url.startsWith("http://") || url.startsWith("https://")) url else ApiConfig.baseUrl() + url
            return URI(fullUrlString).normalize().toString()
        }
    }
}
