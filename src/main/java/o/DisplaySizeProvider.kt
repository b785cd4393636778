/*
 * Reports size bounds taken from the context's display metrics. Two providers are equal exactly
 * when their contexts are equal, so hashCode uses only the context.
 */
package o

import android.content.Context
import kotlin.math.max

class DisplaySizeProvider(private val context: Context) : ScreenSizeProvider {
    override suspend fun fetchSizes(): SizeBounds {
        val displayMetrics = context.resources.displayMetrics
        // Both bounds use the larger side of the display.
        val maxSize = SizeSpec.Exact(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        // For a 1080 by 2400 display, both bounds become Exact(2400), whatever the orientation.
        return SizeBounds(maxSize, maxSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplaySizeProvider) return false

        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }


}
