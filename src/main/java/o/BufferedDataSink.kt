/*
 * Declares a buffered sink contract that also serves as a java.nio WritableByteChannel. Every
 * write method except writeAll, plus emit and emitCompleteSegments, returns BufferedDataSink, so
 * calls can be chained. buffer exposes the DataBuffer behind the sink, and all I/O members may
 * throw IOException.
 */
package o

import okio.ByteString
import java.io.IOException
import java.nio.channels.WritableByteChannel

interface BufferedDataSink : DataSink, WritableByteChannel {
    fun buffer(): DataBuffer

    /**
     * Marked override because DataSink declares flush; WritableByteChannel itself has no flush.
     */
    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedDataSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedDataSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedDataSink

    @Throws(IOException::class)
    fun writeByte(value: Int): BufferedDataSink

    @Throws(IOException::class)
    fun writeShort(value: Int): BufferedDataSink

    @Throws(IOException::class)
    fun writeInt(value: Int): BufferedDataSink

    @Throws(IOException::class)
    fun writeLong(value: Long): BufferedDataSink

    @Throws(IOException::class)
    fun writeDecimalLong(value: Long): BufferedDataSink

    @Throws(IOException::class)
    fun emit(): BufferedDataSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedDataSink

    @Throws(IOException::class)
    fun writeAll(source: DataSource): Long

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedDataSink
}
