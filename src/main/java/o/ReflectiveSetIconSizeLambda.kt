/*
 * Builds a key by invoking the static two-String method setIconSize on a class loaded through
 * ProtectedClasses, then hands the key and params to the repository's primary submission on its
 * dispatcher. The resolved Method is kept in ProtectedClasses.methodCache under a fixed integer
 * key, and only a cache miss triggers the class load.
 */
package o

import android.telephony.cdma.CdmaCellLocation
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

suspend fun ReflectiveSetIconSizeLambda(
    firstKey: String?,
    secondKey: String?,
    manager: EventSyncManager,
    params: Map<*, *>?,
): Any? {
    val key = try {
        val args = arrayOf<Any?>(firstKey, secondKey)
        // The protected helper method is resolved once and then cached.
        var method = ProtectedClasses.methodCache.get(1004151749)
        if (method == null) {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val classChar = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1452).toChar()
            val classOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1883
            val timeout = ViewConfiguration.getZoomControlsTimeout()
            method = (ProtectedClasses.load(
                classChar,
                classOffset,
                33 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
            ) as Class<*>).getMethod("setIconSize", String::class.java, String::class.java)
            ProtectedClasses.methodCache.put(1004151749, method)
        }
        (method as Method).invoke(null, *args) as String
    } catch (e: Throwable) {
        // Unwrapping the cause rethrows the helper's own exception instead of the reflective
        // InvocationTargetException wrapper, and an error without a cause propagates as it is.
        throw e.cause ?: e
    }
    val repository = manager.eventRepository()
    return withContext(repository.dispatcher) { repository.submitPrimary(key, params) }
}
