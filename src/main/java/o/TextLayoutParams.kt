/*
 * Holds the inputs for building an Android text Layout, and checks them at construction so a bad
 * range or a negative size throws IllegalArgumentException at once.
 */
package o

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

class TextLayoutParams(
    val text: CharSequence,
    val start: Int,
    val end: Int,
    val paint: TextPaint,
    val width: Int,
    val textDir: TextDirectionHeuristic,
    val alignment: Layout.Alignment,
    val maxLines: Int,
    val ellipsize: TextUtils.TruncateAt?,
    val ellipsizedWidth: Int,
    val lineSpacingMultiplier: Float,
    val lineSpacingAdd: Float,
    val breakStrategy: Int,
    val isIncludePad: Boolean,
    val isFallbackLineSpacing: Boolean,
    val leftIndent: Int,
    val rightIndent: Int,
    val hyphenationFrequency: Int,
    val justificationMode: Int,
    val leftPadding: IntArray?,
    val rightPadding: IntArray?
) {
    init {
        // With the next check this keeps 0 <= start <= end <= text.length, allowing an empty
        // range, while start 3 with end 2, or end 10 on text of length 8, fails.
        require(start in 0..end)
        require(end in 0..text.length)
        require(width >= 0)
        require(maxLines >= 0)
        require(ellipsizedWidth >= 0)
        require(lineSpacingMultiplier >= 0)
    }
}
