/*
 * Compresses bytes with a java.util.zip.Deflater into a buffered sink that wraps another sink.
 * write hands each source segment to the deflater and calls deflate to drain its output. flush
 * drains with SYNC_FLUSH and then flushes the sink. close finishes the stream before ending the
 * deflater and closing the sink.
 */
package o

import java.io.IOException
import java.util.zip.Deflater

class DeflatingSink(
    private val sink: BufferedDataSink,
    internal val deflater: Deflater
) : DataSink {
    private var closed = false

    constructor(sink: DataSink, deflater: Deflater) : this(
        RealBufferedDataSink(sink),
        deflater
    )

    @Throws(IOException::class)
    override fun write(source: SegmentBuffer, byteCount: Long) {
        ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!

            // Takes at most the readable bytes of the head segment, so 10000 bytes over a head
            // holding 8192 readable bytes are deflated as 8192 and then 1808 from the next
            // segment.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()

            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into the sink without a full flush.
            deflate(false)

            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentRecycler.recycle(head)
            }

            remaining -= toDeflate
        }
    }

    @Throws(IOException::class)
    internal fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer()
        while (true) {
            // Get writable space in the buffer for the deflater output.
            val s = buffer.writableSegment(1)

            // SYNC_FLUSH on a full flush, NO_FLUSH otherwise.
            val deflated = if (syncFlush) {
                deflater.deflate(
                    s.data,
                    s.limit,
                    8192 - s.limit,
                    Deflater.SYNC_FLUSH
                )
            } else {
                deflater.deflate(
                    s.data,
                    s.limit,
                    8192 - s.limit
                )
            }

            // The loop ends only when no output was produced and the deflater needs more input;
            // new output is kept by advancing the segment limit and the buffer size before it is
            // emitted.
            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated
                sink.emitBufferedData()
            } else if (deflater.needsInput()) {
                // An output segment that is left empty is unlinked and recycled rather than kept
                // in the buffer.
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentRecycler.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        deflate(true)
        sink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return

        // Emit deflated data to the underlying sink; the deflater and the sink
        // are still closed if this fails.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // The sink is marked closed even when a step failed, and the first error caught is the one
        // rethrown.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun timeout(): SinkTimeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
