package core

import java.net.URL
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One GET request to the server: the url, its headers and, at enqueue, its query parameters.
 * The answer comes on OkHttp's thread. A malformed url throws MalformedURLException.
 */
class ApiRequest(private val url: String, private val headers: Map<String, String>) {

    fun enqueue(params: Map<String, String>?, callback: Callback) {
        val httpUrl = URL(url).toString().toHttpUrl().newBuilder().apply {
            params?.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        val request = Request.Builder().url(httpUrl).apply {
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        client.newCall(request).enqueue(callback)
    }

    companion object {
        private val client = OkHttpClient()
    }
}
