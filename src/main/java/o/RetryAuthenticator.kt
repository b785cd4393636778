/*
 * Refreshes the session when a request is challenged and, if the refresh reports true, retries the
 * same request, giving up once the chain of responses is long.
 */
package o

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RetryAuthenticator: Authenticator {
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        var result: Request? = null
        try {
            if (runBlocking { Injection.sessionManager().refreshSession() } == true) {
                // Counts this response plus every prior one; four responses in the chain still
                // retry, five return null.
                var count = 1
                var priorResponse = response.priorResponse
                while (priorResponse != null) {
                    count++
                    priorResponse = priorResponse.priorResponse
                }

                if (count < 5) {
                    val request = response.request
                    result = request.newBuilder().build()
                }
            }
        } catch (e: Exception) {
            // Returning null tells OkHttp to stop retrying and deliver the challenged response.
            ErrorLogger.log(e)
            return null
        }
        return result
    }
}
