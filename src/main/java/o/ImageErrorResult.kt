/*
 * Represents a failed image load, carrying the optional drawable, the request that produced it and
 * the throwable, and passes null to the ImageLoadResult constructor.
 */
package o

import android.graphics.drawable.Drawable

class ImageErrorResult(
    @JvmField val drawable: Drawable?,
    @JvmField val request: ContextDataProvider,
    @JvmField val throwable: Throwable
) : ImageLoadResult(null) {
    override fun drawable(): Drawable? = drawable

    override fun request(): ContextDataProvider = request

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ImageErrorResult &&
                drawable == other.drawable &&
                request == other.request &&
                throwable == other.throwable
    }

    /**
     * A null drawable contributes 0, and the result is built as (drawable * 31 + request) * 31 +
     * throwable, over the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        return ((drawable?.hashCode() ?: 0) * 31 + request.hashCode()) * 31 + throwable.hashCode()
    }
}
