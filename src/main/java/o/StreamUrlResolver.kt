/*
 * Resolves stream paths against the current event. With no event, or for an absolute http(s) URL,
 * the path comes back as is. Otherwise the first path segment and the event's node URL and eid go
 * to one of two static builder methods. The three-argument builder handles index.m3u8 playlists;
 * for any other file the four-argument builder also receives the file name.
 */
package o

import android.graphics.PointF
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * Turns a relative stream path into a URL for the current event; absolute URLs are returned unchanged.
 */
class StreamUrlResolver {

    companion object {

        @JvmStatic
        fun resolveUrl(path: String): String {
            val config = CurrentEventStore.get()
            val event = config.event ?: return path

            if (path.startsWith("https://") || path.startsWith("http://")) return path

            // For "live/abc/index.m3u8" the slug is "live" and lastPart is "index.m3u8"; a path
            // without slashes makes both equal to the whole path.
            val parts = path.split("/")
            val slug = parts.firstOrNull().orEmpty()
            val lastPart = parts.lastOrNull().orEmpty()

            // The URL builders are looked up through reflection; the found methods are cached
            val value = if (lastPart == "index.m3u8") {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                try {
                    val args = arrayOf<Any?>(nodeUrl, eid, slug)
                    // The integer is only a cache key; later calls reuse the cached Method instead
                    // of looking it up again.
                    var method: Any? = ReflectiveCalls.methodCache.get(30250465)
                    if (method == null) {
                        val c = (View.MeasureSpec.getMode(0) + 1452).toChar()
                        val i = TextUtils.lastIndexOf("", '0', 0) + 1884
                        val length = PointF.length(0.0f, 0.0f)
                        method = (ReflectiveCalls.loadClass(
                            c, i,
                            32 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                        ) as Class<*>)
                            .getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
                        ReflectiveCalls.methodCache.put(30250465, method)
                    }
                    (method as Method).invoke(null, *args) as String?
                } catch (e: Throwable) {
                    // Reflective invocation wraps a builder's exception in
                    // InvocationTargetException, so rethrowing its cause surfaces the original
                    // error; other failures are rethrown unchanged.
                    throw e.cause ?: e
                }
            } else {
                // Same scheme as the playlist branch, with its own cache key and the last segment
                // passed as the file name.
                val filename = lastPart
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                try {
                    val args = arrayOf<Any?>(nodeUrl, eid, slug, filename)
                    var method: Any? = ReflectiveCalls.methodCache.get(2001014303)
                    if (method == null) {
                        val c = (KeyEvent.normalizeMetaState(0) + 1452).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectiveCalls.loadClass(
                            c,
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1882,
                            TextUtils.getTrimmedLength("") + 32
                        ) as Class<*>)
                            .getMethod(
                                "findIgnoreUnknownProperties", String::class.java, String::class.java,
                                String::class.java, String::class.java
                            )
                        ReflectiveCalls.methodCache.put(2001014303, method)
                    }
                    (method as Method).invoke(null, *args) as String?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Throws NullPointerException if the builder returned null.
            return value!!
        }
    }
}
