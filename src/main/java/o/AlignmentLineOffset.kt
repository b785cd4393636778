/*
 * Places one child so that an alignment line sits a set distance from the start and end of the
 * layout. A horizontal line is padded vertically and a vertical line horizontally. measure relaxes
 * the minimum on that axis and reads where the line falls in the child. It then derives before and
 * after padding, limited by the max constraints, sizes the layout and offsets the child.
 */
package o

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

internal class AlignmentLineOffset(
    val alignmentLine: AlignmentLine,
    val before: Dp,
    val after: Dp,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), LayoutModifier {

        init {
            // Dp.Unspecified is accepted on either side and later counts as zero padding; any
            // other value must be at least zero.
            require((before.value >= 0f || before == Dp.Unspecified) && (after.value >= 0f || after == Dp.Unspecified)) {
                "Padding from alignment line must be a non-negative number"
            }
        }

        override fun MeasureScope.measure(
            measurable: Measurable,
            constraints: Constraints
        ): MeasureResult {
            // Dropping the minimum on the padded axis lets the child stay smaller, so the padding
            // rather than the child fills the required size.
            val placeable = measurable.measure(
                if (alignmentLine is HorizontalAlignmentLine) {
                    constraints.copy(minHeight = 0)
                } else {
                    constraints.copy(minWidth = 0)
                }
            )
            // Int.MIN_VALUE means the child does not provide this line
            val linePosition = placeable[alignmentLine].takeIf { it != Int.MIN_VALUE } ?: 0
            val isHorizontal = alignmentLine is HorizontalAlignmentLine
            val lineSize = if (isHorizontal) placeable.height else placeable.width
            val wrapperSize = if (isHorizontal) {
                constraints.maxHeight
            } else {
                constraints.maxWidth
            }

            // Space before and after the line, limited to the room left by the constraints
            val beforePadding = (if (before != Dp.Unspecified) {
                before.roundToPx()
            } else {
                0
            } - linePosition).coerceIn(0, wrapperSize - lineSize)
            val afterPadding = (if (after != Dp.Unspecified) {
                after.roundToPx()
            } else {
                // after is measured from the line to the layout end; the same child with after
                // 10px gives 10 - 30 + 8 = -12, coerced to 0, and the upper bound also takes off
                // beforePadding.
                0
            } - lineSize + linePosition).coerceIn(0, wrapperSize - lineSize - beforePadding)
            val w = if (isHorizontal) {
                placeable.width
            } else {
                maxOf(placeable.width + beforePadding + afterPadding, constraints.minWidth)
            }
            val h = if (isHorizontal) {
                // The padded side grows by both paddings and is at least the incoming minimum; the
                // other side keeps the child's own size.
                maxOf(placeable.height + beforePadding + afterPadding, constraints.minHeight)
            } else {
                placeable.height
            }
            return layout(w, h) {
                val x = if (alignmentLine is HorizontalAlignmentLine) {
                    0
                } else if (before != Dp.Unspecified) {
                    beforePadding
                } else {
                    // With before unspecified the child is pushed toward the end, so any extra
                    // size from the minimum lands before it.
                    w - afterPadding - placeable.width
                }
                val y = if (alignmentLine !is HorizontalAlignmentLine) {
                    0
                } else if (before != Dp.Unspecified) {
                    beforePadding
                } else {
                    h - afterPadding - placeable.height
                }
                placeable.placeRelative(x, y)
            }
        }

        /**
         * Combines the same three fields that equals compares, so equal modifiers get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = alignmentLine.hashCode()
            result = 31 * result + before.hashCode()
            result = 31 * result + after.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val otherModifier = other as? AlignmentLineOffset ?: return false
            return alignmentLine == otherModifier.alignmentLine && (before == otherModifier.before) && (after == otherModifier.after)
        }

        override fun toString(): String = "AlignmentLineOffset(alignmentLine=$alignmentLine, " +
                "before=${before.toString()}, after=${after.toString()})"
    }
