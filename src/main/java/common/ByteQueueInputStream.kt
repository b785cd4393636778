/*
 * Adapts a ByteQueue to InputStream: single-byte reads give the next byte or -1 once nothing
 * remains, bulk reads delegate to readInto, and close does nothing.
 */
package common

import java.io.EOFException
import java.io.InputStream

internal class ByteQueueInputStream(
    private val source: ByteQueue
) : InputStream() {

    @Throws(EOFException::class)
    override fun read(): Int {
        // Masking with 0xff maps a negative byte such as -1 to 255, so data never looks like end
        // of stream.
        return if (source.remaining > 0) source.nextByte().toInt() and 0xff else -1
    }

    override fun read(sink: ByteArray, offset: Int, byteCount: Int): Int {
        return source.readInto(sink, offset, byteCount)
    }

    override fun available(): Int {
        return minOf(source.remaining, Int.MAX_VALUE.toLong()).toInt()
    }

    override fun toString() = "$source.inputStream()"

    override fun close() {}
}
