package app

import android.content.Context
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import common.EspressoIdlingResource
import common.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.PrireRoApplication
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Answers the requests of InterceptingWebView's pages: a request that the page's script reported
 * (with its headers and body, which the WebView does not hand on) is sent again through OkHttp and
 * its response given to the page; any other request is left to the WebView (null).
 */
class InterceptedRequestResponder(private val client: OkHttpClient) {
    suspend fun respond(
        mimeType: String?,
        decodedUrl: String,
        finalUrl: String,
        request: WebResourceRequest,
        record: InterceptingWebView.RequestRecord?
    ): WebResourceResponse? {
        record ?: return null
        return withContext(Dispatchers.IO) {
            val method = request.method ?: "GET"
            val body = if (method == "GET" || method == "HEAD") null
                else (record.body ?: "").toRequestBody((record.headers["Content-Type"] ?: "application/json").toMediaTypeOrNull())
            val response = client.newCall(
                Request.Builder().url(finalUrl).headers(record.headers.toHeaders()).method(method, body).build()
            ).execute()
            val type = response.body?.contentType()
            WebResourceResponse(
                type?.let { "${it.type}/${it.subtype}" } ?: mimeType ?: "application/json",
                type?.charset()?.name() ?: "UTF-8",
                response.code,
                response.message.ifEmpty { "OK" },
                response.headers.toMultimap().mapValues { it.value.joinToString(",") },
                response.body?.byteStream()
            )
        }
    }
}

/** The settings of posts that web pages make (none are read yet). */
class PostConfig

/** The screen that shows the web view (the fragment in front). */
class CurrentFragment

/** Developer input for the web view: in debug runs, URLs keep their auth and private keys. */
class SpecialInput {
    fun skipUrlSanitizing(): Boolean = FeatureFlags.isEnabled()
}

/** The count of pending web loads that tests wait for. */
typealias ActivityItem = EspressoIdlingResource

/** The application context and the web views' user agent. */
object AppGlobals {
    @JvmStatic
    fun appContext(): Context = PrireRoApplication.instance

    @JvmStatic
    fun userAgent(): String = WebSettings.getDefaultUserAgent(appContext())
}

/** Whether the app writes to shared storage through MediaStore only (Android 10 and later). */
object StorageSupport {
    @JvmStatic
    fun usesScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
