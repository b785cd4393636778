package o

import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext
import java.lang.reflect.Method

/**
 * Resolves the request key and runs the call on the repository's coroutine context.
 */
internal suspend fun EventSyncManager.updateIconSize(
    lang: String,
    fullDataUrl: String,
    requestData: Map<String, Any?>
): Any? {
    // The target method is resolved reflectively once and then cached by its key
    val requestKey = try {
        var method: Any? = ClassResolver.methodCache[1004151749]
        if (method == null) {
            val c = (1452 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
            val length = PointF.length(0.0f, 0.0f)
            method = (ClassResolver.resolveClass(
                c,
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1883,
                MotionEvent.axisFromString("") + 33,
            ) as Class<*>).getMethod("setIconSize", String::class.java, String::class.java)
            ClassResolver.methodCache[1004151749] = method
        }
        (method as Method).invoke(null, lang, fullDataUrl) as String
    } catch (e: Throwable) {
        // Method.invoke wraps the target's exception, so its cause is rethrown instead.
        throw e.cause ?: e
    }
    val repository = eventRepository()
    // The call runs on the repository's own context, whatever dispatcher the caller uses.
    return withContext(repository.context, ExecuteCallWithParams(repository, requestKey, requestData),)
}
