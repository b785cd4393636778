/*
 * Computes the on-screen rectangle for the end of the current selection and asks the binding to
 * reveal it. The selection's upper bound is mapped to a displayed offset, and that offset is
 * turned into a cursor rectangle from the paragraph layout.
 */
package o

internal class BookmarkHighlightCoroutine(
    private val binding: RevealRequester,
    private val textState: TextState,
    private val dispatcher: EditorState,
    private val participant: LayoutResultHolder,
    private val mapper: OffsetMapper
) {
    suspend fun invokeSuspend() {
        val renderer = dispatcher.renderer
        val textSpanEvent = participant.layoutResult

        var index = mapper.toDisplayed(
            PackedRange.upperBound(
                textState.selection
            )
        )

        val textLayoutResult: Bounds
        // An offset at or past the text end has no character of its own; for "abc" an end of 3
        // falls back to the rectangle of offset 2.
        if (index < textSpanEvent.input.text.length) {
            textLayoutResult = textSpanEvent.paragraphs.cursorRect(
                index
            )
        } else {
            // Reaching here with index 0 means the layout text is empty, so there is no earlier
            // character to borrow a rectangle from.
            if (index == 0) {
                // Empty text: use a rect one default line tall
                val defaultSize = TextSizing.defaultSize(
                    renderer.style,
                    renderer.density,
                    renderer.fontResolver
                )
                textLayoutResult = Bounds(
                    0f,
                    0f,
                    1f,
                    MeasureUtils.height(defaultSize).toFloat()
                )
            } else {
                textLayoutResult = textSpanEvent.paragraphs.cursorRect(
                    index - 1
                )
            }
        }

        binding.reveal(textLayoutResult)
    }
}
