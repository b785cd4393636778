package o

import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * A request's url and headers; the body's media type is the one its Content-Type header names.
 */
class RequestInfo(val url: String, headerValues: Map<String, String>) {
    val headers: Headers = headerValues.toHeaders()
    val mediaType: MediaType? = headerValues["Content-Type"]?.toMediaTypeOrNull()
}
