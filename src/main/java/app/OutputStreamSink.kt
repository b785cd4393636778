/*
 * Adapts an OutputStream to the ByteSink interface by draining bytes from the head of a segmented
 * buffer. Flush and close go straight to the stream.
 */
package app

import java.io.OutputStream

private class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: SinkTimeout
) : ByteSink {

    override fun write(source: SegmentedBuffer, byteCount: Long) {
        ByteRangeChecks.checkOffsetAndCount(source.size, 0, byteCount)

        var remainingByteCount = byteCount
        // Each pass checks the timeout, then writes at most what remains in the head segment. For
        // example, 10 requested bytes with 6 left in the head write 6, then continue with the next
        // segment. Drained segments are unlinked and recycled.
        while (remainingByteCount > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.size -= toCopy

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentRecycler.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()

    override fun timeout() = timeout

    override fun toString() = "sink($out)"
}
