package common

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Response

/**
 * Base of the network data sources: the dispatchers they run on and the shared reading of a
 * response.
 */
open class BaseDataSource(
    protected val uiDispatcher: CoroutineDispatcher,
    protected val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Status 200 goes to successParser, any other code to errorParser, which by default throws
     * with the status message; a parser that gives nothing throws the same way. The body is
     * closed afterwards, so the parsers read all they need first.
     */
    fun <R> handleResponse(
        response: Response,
        successParser: (Response) -> R?,
        errorParser: (Response) -> R? = { null }
    ): R = try {
        (if (response.code == HttpURLConnection.HTTP_OK) successParser(response) else errorParser(response))
            ?: throw Throwable(response.message)
    } finally {
        response.body?.close()
    }
}
