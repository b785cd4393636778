/*
 * Posts an invitation token to a URL returned by a reflectively invoked static method, then
 * converts the response, or any exception other than a cancellation, into a NetworkResult.
 */
package o

import android.graphics.drawable.Drawable
import android.view.ViewConfiguration
import app.EventRepository
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.sign

suspend fun EventRepository.ExecuteCallWithInvitationToken(
    invitationToken: String
): NetworkResult<InvitationResponse> = try {
    // The first argument comes from a reflectively loaded static method, cached by key
    val url: String = try {
        var method: Any? = ReflectionCache.methods[1206878088]
        // On a cache miss the class is loaded from computed arguments, and the Method found is
        // stored so later calls skip the lookup.
        if (method == null) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            method = (ReflectionCache.loadClass(
                ((ViewConfiguration.getLongPressTimeout() shr 16) + 1452).toChar(),
                Drawable.resolveOpacity(0, 0) + 1883,
                33 - zoomControlsTimeout.sign
            ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent")
            ReflectionCache.methods[1206878088] = method
        }
        (method as Method).invoke(null) as String
    } catch (e: Throwable) {
        // Reflection wraps failures thrown by the invoked method, so the underlying cause is
        // rethrown and, if it is an Exception, the outer catch turns it into an Error.
        throw e.cause ?: e
    }
    // The token is sent as the only entry of the request map.
    val resp = apiService.postInvitation(
        url,
        mapOf("invitationToken" to invitationToken)
    )
    if (resp.isSuccessful) NetworkResult.Success(resp.body()!!)
    else NetworkResult.Error(IOException(resp.errorBody()?.string()), resp.raw().code)
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
