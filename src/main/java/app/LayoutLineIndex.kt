package app

import android.text.Layout

/**
 * When caret sits at boundary between two lines, the [findLineIndex]
 * function determines whether should the caret be interpreted as the start of the next line or the
 * end of the previous one when converting the offset into the position on the canvas.
 */
internal fun Layout.findLineIndex(offset: Int, preferPrevious: Boolean): Int {
    if (offset <= 0) return 0
    // Offsets at or past the end map to the last line.
    if (offset >= text.length) return lineCount - 1

    val index = getLineForOffset(offset)
    val start = getLineStart(index)
    val end = getLineEnd(index)
    if (start != offset && end != offset) return index
    return if (start == offset) {
        if (preferPrevious) index - 1 else index
    } else {
        // end == offset
        if (preferPrevious) index else index + 1
    }
}
