/*
 * Keeps the content as a plain string plus at most one GapBuffer, which stands in for the slice
 * text[bufferStart, bufferEnd). length, charAt and toString stitch the parts together: the string
 * prefix, the buffer's characters on both sides of its gap, and the string suffix. replace creates
 * the buffer on its first call and then edits it in place while edits stay inside the buffered
 * range; otherwise it flattens everything back into text and starts a fresh buffer.
 */
package o

// Text that keeps a gap buffer around the region being edited and falls back to the plain string elsewhere.
public class EditableText(
    @JvmField public var text: String
) {

    /**
     * Drops the replaced slice from text.length and adds the characters the buffer holds outside
     * its gap. For example, an 11-char text with bufferStart 0, bufferEnd 11 and a buffer holding
     * 13 characters gives 13.
     */
    public val length: Int
        get() {
            val buffer = buffer ?: return text.length
             return text.length - (bufferEnd - bufferStart) + (buffer.length - (buffer.gapEnd -
                buffer.gapStart))
        }

    private var buffer: GapBuffer? = null

    /**
     * bufferStart and bufferEnd are -1 exactly when buffer is null; otherwise they index into
     * text, not into the edited content.
     */
    private var bufferStart: Int = -1

    private var bufferEnd: Int = -1

    public tailrec fun replace(start: Int, end: Int, str: String) {
        require(start <= end) { "start index must be less than or equal to end index: $start > $end" }
        require(start >= 0) { "start must be non-negative, but was $start" }
        val buffer = buffer ?: run {
            val bufferSize = maxOf(255, str.length + 128)
            var buffer = CharArray(bufferSize)
            // Copies up to 64 neighbouring chars from each side so nearby edits stay in the
            // buffer. For example, with "hello world", replace(6, 11, "there") gives size 255,
            // startMargin 6, endMargin 0 and endOffset 255; the array holds "hello there" at
            // 0..10, the gap runs 11..255, and bufferStart is 0, bufferEnd 11.
            val startMargin = minOf(start, 64)
            val endMargin = minOf(text.length - end, 64)
            val endOffset = bufferSize - endMargin
             text.toCharArray(buffer, 0, start - startMargin, start)
             text.toCharArray(buffer, endOffset, end, end + endMargin)
             str.toCharArray(buffer, startMargin, 0, str.length)
             this.buffer = GapBuffer(
                buffer,
                str.length + startMargin,
                endOffset
            )
             bufferStart = start - startMargin
             bufferEnd = end + endMargin
             return
        }
         // Converts to positions within the buffered content; the check below compares gapEnd with
         // the number of characters the buffer holds.
         val gapStart = start - bufferStart
         val gapEnd = end - bufferStart
         // The edit falls outside the buffered region: flush the buffer into the text and retry.
         if (gapStart < 0 || gapEnd > buffer.length - (buffer.gapEnd - buffer.gapStart)) {
             text = toString()
             this.buffer = null
             bufferStart = -1
             bufferEnd = -1
             // After the reset, the call takes the creation path, so it recurses at most once.
             return replace(start, end, str)
        }
         buffer.replace(gapStart, gapEnd, str)
    }

    public fun charAt(index: Int): Char {
        val buffer = buffer ?: return text[index]
         // Indices before the buffered region still match text unchanged.
         if (index < bufferStart) return text[index]
         val bufferLength = buffer.length - (buffer.gapEnd - buffer.gapStart)
         if (index < bufferStart + bufferLength) {
             val gapIndex = index - bufferStart
             // Positions at or after gapStart skip the gap by adding its width.
             return if (gapIndex < buffer.gapStart) buffer.buffer[gapIndex] else buffer.buffer[gapIndex - buffer.gapStart + buffer.gapEnd]
        }
         // Shifts by the difference between the buffered content length and the replaced slice
         // length, e.g. 13 buffered chars over an 11-char slice map index 20 to text[18].
         val outerIndex = index - (bufferStart - bufferEnd + bufferLength)
         return text[outerIndex]
    }

    override fun toString(): String {
        val buffer = buffer ?: return text
        return buildString {
            append(text, 0, bufferStart)
            append(buffer.buffer, 0, buffer.gapStart)
            append(buffer.buffer, buffer.gapEnd, buffer.length - buffer.gapEnd)
            append(text, bufferEnd, text.length)
        }
    }

    public companion object

}
