/*
 * Derives a key by calling a static two-String method on a class loaded through ProtectedClasses,
 * then submits the key and params through the repository's secondary submission on the
 * repository's dispatcher. The resolved Method is stored in ProtectedClasses.methodCache under a
 * fixed integer, so later calls skip the class load while that entry remains.
 */
package o

import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

suspend fun ReflectiveSecondaryLambda(
    firstKey: String?,
    secondKey: String?,
    manager: EventSyncManager,
    params: Map<*, *>?,
): Any? {
    val key = try {
        val args = arrayOf<Any?>(firstKey, secondKey)
        // The protected helper method is resolved once and then cached.
        var method = ProtectedClasses.methodCache.get(-1403070817)
        if (method == null) {
            val minVolume = AudioTrack.getMinVolume()
            method = (ProtectedClasses.load(
                (1452 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                TextUtils.indexOf("", "", 0) + 1883,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 32,
            ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java)
            ProtectedClasses.methodCache.put(-1403070817, method)
        }
        (method as Method).invoke(null, *args) as String
    } catch (e: Throwable) {
        // Reflection wraps exceptions from the invoked method in InvocationTargetException, so
        // rethrowing the cause gives the caller the helper's own error.
        throw e.cause ?: e
    }
    val repository = manager.eventRepository()
    return withContext(repository.dispatcher) { repository.submitSecondary(key, params) }
}
