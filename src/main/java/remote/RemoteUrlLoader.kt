package remote

import com.prirero.android.utils.ObjectMapperFactory
import o.DeviceUtils
import o.Injection
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * One endpoint of the account service: its address and the JSON headers its requests carry.
 * buildRequest posts a map as a JSON body; execute sends a request with the app's OkHttp client.
 */
class RemoteUrlLoader(val url: String) {

    val headers: Headers = headersOf(
        "Accept", JSON, "Content-Type", JSON, "language", DeviceUtils.getNormalizedLanguage()
    )

    fun buildRequest(data: Map<String, Any?>): Request = Request.Builder()
        .url(url)
        .post(ObjectMapperFactory.getMapper().writeValueAsBytes(data).toRequestBody(JSON.toMediaType()))
        .headers(headers)
        .build()

    companion object {
        private const val JSON = "application/json"

        @JvmStatic
        fun execute(request: Request): Response = Injection.okHttpClient.newCall(request).execute()
    }
}
