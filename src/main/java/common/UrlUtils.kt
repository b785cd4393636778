package common

import core.ApiEnvironment
import java.net.URI

/** Addresses that the server's documents give, made whole. */
object UrlUtils {
    /** A relative address is resolved against the server's base address; "." and ".." steps are removed. */
    fun normalizeUrl(url: String): String {
        val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else ApiEnvironment.getBaseUrl() + url
        return URI(fullUrl).normalize().toString()
    }
}
