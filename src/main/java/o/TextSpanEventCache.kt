package o

/**
 * Cache of [TextSpanEvent] results keyed by their [TextSpanInput], backed by a
 * [RegistrationStartEventV1] of the given [maxSize].
 */
public class TextSpanEventCache(maxSize: Int = 8) {
    private val cache: RegistrationStartEventV1<TextSpanCacheKey, TextSpanEvent> =
        RegistrationStartEventV1(maxSize)

    /** Returns the cached [TextSpanEvent] for [key], or null if absent or expired. */
    public fun lookup(key: TextSpanInput): TextSpanEvent? {
        // The input is wrapped in TextSpanCacheKey, so entries are stored and found under that key
        // type.
        val entry = cache.get(TextSpanCacheKey(key)) ?: return null
        // Expired entries are not evicted here; they stay cached but read as absent.
        if (entry.content.status.isExpired()) return null
        return entry
    }
}
