package o

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext
import java.lang.reflect.Method

/**
 * Resolves the request key and runs the call on the repository's coroutine context.
 */
internal suspend fun EventSyncManager.lookupSignature(
    lang: String,
    eventUrl: String,
    requestData: Map<String, Any?>
): Any? {
    // The target method is resolved reflectively once and then cached by its key
    val requestKey = try {
        var method: Any? = ClassResolver.methodCache[-1403070817]
        if (method == null) {
            val c = (1452 - Color.blue(0)).toChar()
            val i = TextUtils.indexOf("", '0') + 1884
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            method = (ClassResolver.resolveClass(
                c,
                i,
                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 31,
            ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java)
            ClassResolver.methodCache[-1403070817] = method
        }
        (method as Method).invoke(null, lang, eventUrl) as String
    } catch (e: Throwable) {
        // Method.invoke wraps the target's exception, so its cause is rethrown instead.
        throw e.cause ?: e
    }
    val repository = eventRepository()
    // The call runs on the repository's own context, whatever dispatcher the caller uses.
    return withContext(repository.context, SubmitFormCall(repository, requestKey, requestData),)
}
