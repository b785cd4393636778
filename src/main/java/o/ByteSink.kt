package o

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * Receives a stream of bytes.
 */
interface ByteSink : Closeable, Flushable {
    /** Writes `byteCount` bytes from `source` to this sink.  */
    @Throws(IOException::class)
    fun write(source: DataBuffer, byteCount: Long)

    /**
     * Per the Flushable contract, buffered bytes are written out to the destination before this
     * returns.
     */
    @Throws(IOException::class)
    override fun flush()

    /** Returns this sink's timeout.  */
    fun timeout(): IoTimeout?

    @Throws(IOException::class)
    override fun close()
}
