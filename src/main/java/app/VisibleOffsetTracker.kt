/*
 * Reports the offset at the end of the last visible line of the current TextSpanEvent, or 0 when
 * there is no event. The result is cached under this object's lock and recomputed only when the
 * event changes. With visual overflow and no exceeded max lines, the line is found at the visible
 * height; otherwise the last line is used.
 */
package app

import kotlin.ranges.coerceAtMost

class VisibleOffsetTracker(
    private val id: Long,
    private val viewStateProvider: () -> ViewState,
    private val eventProvider: () -> TextSpanEvent?,
) : OffsetSource {
    private var lastEvent: TextSpanEvent? = null
    private var lastOffset = -1

    override fun visibleEndOffset() = eventProvider()?.let { event ->
        synchronized(this) {
            if (lastEvent != event) {
                lastOffset = if (event.hasVisualOverflow() && !event.textLayout.maxLinesExceeded) {
                    val f = PackedSize.height(event.size)
                    var index = event.textLayout.lineAtHeight(f).coerceAtMost(event.textLayout.lineCount - 1)

                    // Step back to the last line that starts inside the visible height.
                    while (event.textLayout.lineTop(index) >= PackedSize.height(event.size)) index--
                    index
                } else event.textLayout.lineCount - 1

                lastOffset = event.textLayout.lineEnd(lastOffset, true)
                lastEvent = event
            }
            lastOffset
        }
    } ?: 0
}
