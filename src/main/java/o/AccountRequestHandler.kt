/*
 * Builds account and invitation endpoint URLs from the configured server base and turns OkHttp
 * responses into values. A caller passes a response and a parse function. HTTP 200 bodies go to
 * the parser, and any other code goes to an error handler. The body is closed afterwards on every
 * path.
 */
package o

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

open class AccountRequestHandler(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        /**
         * Each URL is a getter, so it is rebuilt from ServerConfig.baseUrl() on every read and
         * picks up a changed base URL.
         */
        val exists: String get() = "${ServerConfig.baseUrl()}/account/exists"

        val signIn: String get() = "${ServerConfig.baseUrl()}/account/signin"

        val signUp: String get() = "${ServerConfig.baseUrl()}/account/signup"

        val revokeInvitation: String get() = "${ServerConfig.baseUrl()}/tokens/invitations/revoke"

        val validateInvitation: String get() = "${ServerConfig.baseUrl()}/tokens/invitations/validate"

        val resetPassword: String get() = "${ServerConfig.baseUrl()}/account/password/reset"

        val changePassword: String get() = "${ServerConfig.baseUrl()}/account/password/change"

        val checkPassword: String get() = "${ServerConfig.baseUrl()}/account/password/check"
    }

    fun <T> handleResponse(response: Response, parse: (ResponseBody) -> T, handleError: (Response) -> T = { r -> handleResponseFail<T>(r) }): T {
        try {
            return when (response.code) {
                HttpURLConnection.HTTP_OK -> {
                    // A 200 with a null body throws instead of calling parse, and the finally
                    // block still closes the response.
                    val body = response.body ?: throw Throwable("Response is empty!")
                    parse(body)
                }
                else -> handleError(response)
            }
        } finally {
            closeResponse(response)
        }
    }

    private fun closeResponse(response: Response) {
        response.body?.close()
    }

    /**
     * This is the default error path. For example, a 404 ends in a Throwable that carries the
     * response's status message.
     */
    private fun <T> handleResponseFail(response: Response): T {
        throw Throwable(response.message)
    }

}
