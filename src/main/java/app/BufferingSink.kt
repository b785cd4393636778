/*
 * Collects writes in an in-memory ByteQueue and forwards them to the wrapped ByteSink. Each write
 * method checks that this sink is open, appends to buffer, then calls emitCompleteSegments. That
 * call hands downstream only the bytes that completeSegmentByteCount reports, so a partial tail
 * stays behind to gather more data. emitAll passes everything without flushing; flush does the
 * same and then flushes the wrapped sink. close passes the rest, closes the wrapped sink and marks
 * this one closed.
 */
package app

import java.io.IOException
import java.nio.ByteBuffer

import okio.ByteString

/**
 * A sink which first writes to an in-memory buffer and passes the buffered bytes on to the
 * wrapped sink when segments are complete or on emit, flush and close.
 */
class BufferingSink(
    /** The sink to which this writes data.  */
    private val sink: ByteSink,
) : BufferedByteSink {
    /**
     * Set only by close; once true, each method that calls check(!closed) throws
     * IllegalStateException with the message "closed".
     */
    private var closed = false

    /** The in-memory buffer that data is written into.  */
    @JvmField
    val buffer = ByteQueue()

    /**
     * Returns the same queue as the buffer field, so bytes put into it directly are forwarded only
     * by a later emit, flush or close.
     */
    override fun buffer(): ByteQueue = buffer

    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // The count from ByteQueue.write is returned as the number of bytes accepted, even though
        // some of them may still be buffered.
        val bytes = buffer.write(source)
        emitCompleteSegments()
        return bytes
    }

    override fun isOpen() = !closed

    @Throws(IOException::class)
    override fun write(
        source: ByteQueue,
        byteCount: Long,
    ) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeByteString(string: ByteString): BufferedByteSink {
        check(!closed) { "closed" }
        string.findIgnoreUnknownProperties(
            buffer,
            0,
            string.ProtoBufTypeBuilder()
        )
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeUtf8(string: String): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string, 0, string.length)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeBytes(source: ByteArray): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeBytes(source, 0, source.size)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeBytes(
        source: ByteArray,
        offset: Int,
        byteCount: Int,
    ): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeBytes(source, offset, byteCount)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeAll(source: ByteSource): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads at most 8192 bytes per pass into the buffer, and -1 ends the loop; for
            // example, reads returning 8192, 8192 and 3616, then -1, give a result of 20000.
            val readCount: Long = source.read(buffer, 8192L)
            when (readCount) {
                -1L -> return totalBytesRead
                else -> {
                    totalBytesRead += readCount
                    emitCompleteSegments()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun writeByte(b: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeShort(s: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeShort(s)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeInt(i: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    fun writeIntLe(i: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeInt(ByteSwaps.reverseBytes(i))
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeLong(i: Long): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeLong(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeLongText(l: Long): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeLongText(l)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun emitCompleteSegments(): BufferedByteSink {
        check(!closed) { "closed" }
        // Takes only the complete-segment part, so many small writes are grouped before they reach
        // the wrapped sink.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun emitAll(): BufferedByteSink {
        check(!closed) { "closed" }
        // Unlike emitCompleteSegments, this forwards every buffered byte, but it does not flush
        // the wrapped sink.
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun flush() {
        check(!closed) { "closed" }
        // Pending bytes go downstream first, so that the following sink.flush covers them.
        if (buffer.size > 0L) sink.write(
            buffer,
            buffer.size
        )
        sink.flush()
    }

    override fun close() {
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            val byteCount = buffer.size
            if (byteCount > 0L) sink.write(
                buffer, buffer.size
            )
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // Only the first failure is kept, so an error from writing is not hidden by a later
            // one from closing.
            if (thrown == null) thrown = e
        }

        // Set before rethrowing, so a second close returns at once even when the first one threw.
        closed = true
        if (thrown != null) throw thrown
    }

    /**
     * Timeouts come from the wrapped sink, because all real I/O happens there.
     */
    override fun timeout(): IoTimeout = sink.timeout()

    override fun toString() = "buffer(${sink})"
}
