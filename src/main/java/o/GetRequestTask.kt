/*
 * Sends a GET request and discards the response; any Exception, cancellation included, goes to
 * ErrorHandler instead of the caller.
 */
package o

class GetRequestTask(
    private val apiClient: ApiClient,
    private val url: String,
    private val params: Map<*, *>,
    private val useCache: Boolean
) {
    suspend fun execute() {
        try {
            apiClient.request("GET", url, params = params, useCache = useCache)
        } catch (e: Exception) {
            ErrorHandler.handle(e)
        }
    }
}
