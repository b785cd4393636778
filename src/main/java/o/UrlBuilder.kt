package o

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds request urls.
 */
object UrlBuilder {
    /**
     * The url with each parameter added to its query. An url that is not http or https throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun appendQuery(url: String, params: Map<String, String>): String = url.toHttpUrl().newBuilder().apply {
        params.forEach { (name, value) -> addQueryParameter(name, value) }
    }.build().toString()
}
