package o

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp interceptor that sets JSON accept and content-type headers (only if there isn't one already)
 * and always sets the user-agent header.
 */
class SecondsInterceptor : Interceptor {

    private val accept = "Accept"
    private val contentType = "Content-Type"
    private val applicationJson = "application/json"

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val builder = request.newBuilder()

    // Accept and Content-Type set by the caller are kept; JSON is filled in only when one is
    // absent.
    if (request.header(accept) == null) {
      builder.header(
          accept,
        applicationJson,
      )
    }

    if (request.header(contentType) == null) {
      builder.header(
          contentType,
          applicationJson
      )
    }

    // This runs before every request. header() replaces any caller-set User-Agent.
    UserAgentProvider.instance.initialize()
    builder.header("User-Agent", UserAgentProvider.userAgent())
    return chain.proceed(builder.build())
  }
}
