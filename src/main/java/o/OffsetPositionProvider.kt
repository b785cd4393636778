/*
 * Computes where a popup goes relative to its anchor. The anchor bounds are shifted by an offset
 * converted to pixels with the given density, candidate x and y positions are tried in order, and
 * the first that fits the window wins. The resulting rectangle is passed to onPositioned before
 * the offset is returned, so the callback sees the same bounds the popup will use.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Popup positioning strategy that is based on the provided offset and picks the first position
 * that fits the window's bounds.
 */
class OffsetPositionProvider(
    val offset: DpOffset,
    val density: Density,
    val onPositioned: (windowGlobalBounds: IntRect, popupGlobalBounds: IntRect) -> Unit
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val verticalMargin: Int = with(density) { PopupDefaults.spacing.roundToPx() }
        val offsetX = with(density) { offset.x.roundToPx() }
        val offsetY = with(density) { offset.y.roundToPx() }

        val anchorLeft = anchorBounds.left + offsetX
        // Right-aligns the popup with the anchor's right edge minus the offset; e.g. right 300,
        // offset 10 and width 200 give 90.
        val anchorRight = anchorBounds.right - offsetX - popupContentSize.width
        val rtlFallback =
            if (anchorBounds.right <= windowSize.width) 0 else windowSize.width - popupContentSize.width
        // In LTR, when no anchor-based x fits, this pushes the popup against the window's right
        // edge; e.g. window 250 and width 200 give 50, which fits where anchorLeft 110 (left 100
        // plus offset 10) and anchorRight 90 both overflow.
        val ltrFallback = if (anchorBounds.left < 0) 0 else windowSize.width - popupContentSize.width

        // if expanding to the right, respect offset x,y and align to the left bound. As a fallback
        // (doesn't fit), check right, then check on-screen. If expanding left, just do the opposite
        val x = (if (layoutDirection == LayoutDirection.Ltr) {
            sequenceOf(anchorLeft, anchorRight, ltrFallback)
        } else {
            sequenceOf(anchorRight, anchorLeft, rtlFallback)
        })
            .firstOrNull { x ->
                x >= 0 && x + popupContentSize.width <= windowSize.width
            } ?: anchorRight

        // Place top/center-aligned.
        val anchorTop = maxOf(anchorBounds.top + offsetY, verticalMargin)
        val anchorBottom = anchorBounds.bottom - offsetY - popupContentSize.height
        val anchorCenter = anchorBounds.bottom - popupContentSize.height / 2
        val appFooter = windowSize.height - popupContentSize.height - verticalMargin
        // Each y candidate must leave the vertical margin free above and below the popup; if none
        // fits, anchorBottom is used even when it overflows the window.
        val y = sequenceOf(anchorTop, anchorBottom, anchorCenter, appFooter)
            .firstOrNull { it >= verticalMargin && it + popupContentSize.height <= windowSize.height - verticalMargin }
            ?: anchorBottom

        onPositioned(
            anchorBounds,
            IntRect(x, y, popupContentSize.width + x, popupContentSize.height + y)
        )

        return IntOffset(x, y)
    }

    override fun toString(): String {
        return "accessgetNullToEmptyMapp(ProtoBufTypeBuilder=$offset, findIgnoreUnknownProperties=$density, " +
                "native_onBookmarkMouseUpEvent=${onPositioned})"
    }

    override fun hashCode(): Int {
        return 31 * (31 * offset.hashCode() + density.hashCode()) + onPositioned.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffsetPositionProvider) return false
        return offset == other.offset &&
                density == other.density &&
                onPositioned == other.onPositioned
    }
}
