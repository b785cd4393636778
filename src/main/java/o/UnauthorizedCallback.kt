/*
 * Wraps an error callback as a no-argument function that reports an IOException with HTTP 401 and
 * then sets the shared flag to false.
 */
package o

import java.io.IOException
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

class UnauthorizedCallback(
    private val onError: Function2<Throwable, Int, Unit>,
    private val flag: Ref.BooleanRef,
) : Function0<Unit> {
    fun reportUnauthorized() {
        (onError)(
            IOException("{}"),
            HttpURLConnection.HTTP_UNAUTHORIZED,
        )
        flag.element = false
    }

    override fun invoke() {
        reportUnauthorized()
    }
}
