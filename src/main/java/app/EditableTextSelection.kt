/*
 * Wraps an editable text value and an optional layout holder as a selection, passing the value's
 * content and selection to the shared base. It supports two edits. One builds delete commands for
 * a non-collapsed selection. The other moves a collapsed cursor one visible page up or down, using
 * the holder's layout geometry and the mapping between original and transformed offsets.
 */
package app

class EditableTextSelection : TextSelectionBase<EditableTextSelection> {

    val value: TextValue

    val layoutHolder: TextLayoutHolder?

    constructor(
        textState: TextValue,
        scale: OffsetTranslator,
        target: TextLayoutHolder?,
        eventRateGroup: SelectionState,
    ) : super(textState.content, textState.selection, target?.layout, scale, eventRateGroup, null) {
        value = textState
        layoutHolder = target
    }

    /**
     * Runs [block] when the selection is collapsed; otherwise returns the commands that
     * delete the selected text and place the cursor at the selection start.
     */
    fun deleteSelectionOr(block: EditableTextSelection.() -> TextEditCommand?): List<TextEditCommand>? {
        return if (SelectionRange.isCollapsed(selection)) {
            // If block returns null, the result is null rather than an empty list.
            block()?.let { listOf(it) }
        } else {
            listOf(
                InsertTextCommand("", 0),
                SelectRangeCommand(
                    SelectionRange.min(selection),
                    SelectionRange.min(selection)
                )
            )
        }
    }

    fun applyOffsetNegative(): EditableTextSelection {
        // Does nothing on empty text or without a layout holder. Otherwise it collapses the
        // selection to the offset one page above and returns this for chaining.
        if (content.text.isNotEmpty()) {
            val holder = layoutHolder
            if (holder != null) {
                val offset = pageJumpOffset(holder, -1)
                selection = SelectionRange.fromPacked(RangePacking.pack(offset, offset))
            }
        }
        return this
    }

    fun applyOffsetPositive(): EditableTextSelection {
        // Same as the negative case, but moves one page below.
        if (content.text.isNotEmpty()) {
            val holder = layoutHolder
            if (holder != null) {
                val offset = pageJumpOffset(holder, 1)
                selection = SelectionRange.fromPacked(RangePacking.pack(offset, offset))
            }
        }
        return this
    }

    // Original offset one visible box height above (negative direction) or below (positive) the cursor.
    private fun pageJumpOffset(holder: TextLayoutHolder, direction: Int): Int {
        val start = holder.innerCoordinates
        val end = holder.outerCoordinates
        // If either coordinate set is missing, the box is zero, so the page height is 0 and the
        // target point sits at the cursor's own top edge.
        val otherBox: BoxRect = if (start != null && end != null) {
            NodeCoordinates.boundingBox(end, start)
        } else BoxRect.Companion.zero()
        val newDirection = offsetMapping().toTransformed(SelectionRange.end(value.selection))
        val box: BoxRect = holder.layout.paragraphs.cursorRect(newDirection)


        val width = otherBox.right - otherBox.left
        val height = otherBox.bottom - otherBox.top

        // Width and height are packed into one Long, and only the height is read back.
        val pageHeight = PackedSize.height(
            PackedSize.fromBits(
                (java.lang.Float.floatToIntBits(width).toLong() shl 32) or
                    (java.lang.Float.floatToIntBits(height).toLong() and 0xffffffffL)
            )
        )
        val mapping = offsetMapping()
        // The target x is the cursor's left edge, and y is its top moved by one page. For example,
        // cursor top 400, page height 300 and direction -1 give y 100.
        val target = PackedPoint.fromBits(
            (java.lang.Float.floatToIntBits(box.left).toLong() shl 32) or
                (java.lang.Float.floatToIntBits(box.top + pageHeight * direction).toLong() and 0xffffffffL)
        )

        // The hit offset is in transformed text, so it is mapped back to the original.
        return mapping.toOriginal(holder.layout.paragraphs.offsetAt(target))
    }
}
