/*
 * When invoked, it passes a new IOException and HTTP 401 to the callback, then clears the shared
 * flag.
 */
package o

import java.io.IOException
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

class UnauthorizedCallbackLambda(
    private val callback: (error: IOException, statusCode: Int) -> Unit,
    private val flag: Ref.BooleanRef
) : Function0<Unit> {

    override fun invoke() {
        callback(IOException("{}"), HttpURLConnection.HTTP_UNAUTHORIZED)
        flag.element = false
    }

}
