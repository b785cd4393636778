package common

import core.ApiEnvironment
import java.net.URI
import java.net.URLEncoder

/** Addresses that the server's documents give, made whole. */
object UrlUtils {
    /** A relative address is resolved against the server's base address; "." and ".." steps are removed. */
    fun normalizeUrl(url: String): String {
        val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else ApiEnvironment.getBaseUrl() + url
        return URI(fullUrl).normalize().toString()
    }

    /** The address with the values added to its query, each name and value URL-encoded; no values leave it as it is. */
    @JvmStatic
    fun appendQuery(url: String, query: Map<String, String>?): String =
        if (query.isNullOrEmpty()) url
        else url + (if ('?' in url) "&" else "?") +
            query.entries.joinToString("&") { (name, value) -> URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") }
}
