/*
 * Passes each request through the chain and calls reportServerError when a response carries a 5xx
 * status, except for URLs containing /api/v1/info. A SocketException is logged, reported the same
 * way and rethrown, so callers still see the failure.
 */
package o

import java.io.IOException
import java.net.SocketException
import okhttp3.Interceptor
import okhttp3.Response

class ErrorReportingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            // Server errors of the info endpoint are not reported.
            if (!chain.request().url.toString().contains("/api/v1/info")) {
                response.code.takeIf { it in 500..599 }?.also {
                        ErrorReporter.getInstance().reportServerError()
                }
            }
            return response
        } catch (e: SocketException) {
            ErrorLogger.invoke(e, null)
            ErrorReporter.getInstance().reportServerError()
            throw e
        }

    }
}
